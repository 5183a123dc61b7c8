package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.VideoTrack_Request;
import com.calromex.BestCarService.models.VideoTrack_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the parent-video pager: the video's icon (still or GIF). A tap tracks the view by
 * part id, as the thumbnails of VideoParentChildActivity do, and plays the returned video in
 * VisualVideoPage.
 */
public class PageFragment extends Fragment {

    public static PageFragment getInstance(String mImage, String mPartId, String mTitle) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("image_source", mImage);
        args.putString("partid", mPartId);
        args.putString("title", mTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vehicle_fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = requireArguments();
        ImageView mImage = view.findViewById(R.id.image);
        Glide.with(this).load(args.getString("image_source")).into(mImage);
        mImage.setOnClickListener(v -> {
            VideoTrack_Request mRequest = new VideoTrack_Request();
            mRequest.setImagePath(args.getString("partid"));
            mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            mRequest.setLang(Preference_Lang.GetSelectedLanguage());
            CommonCheck.GetServicesUpgrade().Track_VehicleVideos(mRequest).enqueue(new Callback<VideoTrack_Response>() {
                @Override
                public void onResponse(@NonNull Call<VideoTrack_Response> call, @NonNull Response<VideoTrack_Response> response) {
                    VideoTrack_Response mResult = response.body();
                    if (isAdded() && mResult != null && mResult.getServerMsg() != null && "Success".equalsIgnoreCase(mResult.getServerMsg().getMsg())
                            && !TextUtils.isEmpty(mResult.getVehicleVisualVideoURL())) {
                        Intent mPlay = new Intent(getActivity(), VisualVideoPage.class);
                        mPlay.putExtra("url", mResult.getVehicleVisualVideoURL());
                        mPlay.putExtra("title", args.getString("title"));
                        startActivity(mPlay);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VideoTrack_Response> call, @NonNull Throwable t) {
                }
            });
        });
    }
}
