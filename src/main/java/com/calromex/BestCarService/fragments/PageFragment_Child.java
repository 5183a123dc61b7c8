/*
 * Shows one image page that opens VisualVideoPage with its URL and title when tapped. getInstance
 * packs the image source, URL and title into the fragment arguments. onCreate reads them back, and
 * onViewCreated loads the image with Picasso and attaches the click.
 */
package com.calromex.BestCarService.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.activity.VisualVideoPage;
import com.squareup.picasso.Picasso;

public class PageFragment_Child extends Fragment {

    private String imageResource;
    String title;
    private String url;

    /**
     * The values go into arguments, not constructor fields, so they survive the framework
     * re-creating the fragment.
     */
    public static PageFragment_Child getInstance(String mResource, String mUrl, String mtitle) {
        PageFragment_Child fragment = new PageFragment_Child();
        Bundle args = new Bundle();
        args.putString("image_source", mResource);
        args.putString("url", mUrl);
        args.putString("title", mtitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a fragment built through getInstance; without arguments, getArguments() returns
        // null here.
        imageResource = getArguments().getString("image_source");
        url = getArguments().getString("url");
        title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vehicle_fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.image);
        // url and title are carried in the tag, separated by '#'
        imageView.setTag(url + "#" + title);
        Picasso.with(getActivity()).load(imageResource).into(imageView);
        // The tap forwards url and title as extras under the same keys used in the arguments.
        imageView.setOnClickListener(v -> {
            Bundle mBundle = new Bundle();
            mBundle.putString("url", url);
            mBundle.putString("title", title);
            Intent mIntent = new Intent(getActivity(), VisualVideoPage.class);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        });
    }

}
