/*
 * Shows a grid of image URLs in a RecyclerView, loading each one with Glide, and forwards a tap to
 * a callback with the tapped item's position. The position travels from binding to clicking as a
 * tag on each cell's parent layout.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.extra.GridViewItem;

import java.util.ArrayList;

public class Choose_Stockimg_Adapter extends RecyclerView.Adapter<Choose_Stockimg_Adapter.MyViewHolder> {

    private Context mContext;

    private ArrayList<String> mList_Images = new ArrayList<>();
    private Grid_Lights_Onclick mGrid_Onclick;


    public Choose_Stockimg_Adapter(Context mContext, ArrayList<String> mList_Images, Grid_Lights_Onclick mGrid_Onclick) {
        this.mList_Images = mList_Images;
        this.mContext = mContext;
        this.mGrid_Onclick = mGrid_Onclick;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_warning_lights, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only non-empty strings are handed to Glide; an empty entry leaves the image view as it
        // was.
        if (!TextUtils.isEmpty(mList_Images.get(position))) {
            Glide.with(mContext).load(mList_Images.get(position)).into(holder.mGrid_Logo);
        }
        // This tag is read back in onClick. It is rewritten on each bind, so a recycled cell
        // reports its current position.
        holder.mParent_layout.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mList_Images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        GridViewItem mGrid_Logo;
        ProgressBar mProgressBar;
        RelativeLayout mParent_layout;

        MyViewHolder(View view) {
            super(view);
            mGrid_Logo = view.findViewById(R.id.grid_image);
            mParent_layout = view.findViewById(R.id.parent_layout);
            mProgressBar = view.findViewById(R.id.progressbarlayout);
            // The click listener is on the cell's parent layout rather than the image, so a tap
            // anywhere in the cell reports its position.
            mParent_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The tag is always an Integer, because binding sets it before the cell can be
            // clicked. When no listener was supplied, taps are ignored.
            int mPosition = (Integer) view.getTag();
            if (mGrid_Onclick != null) {
                mGrid_Onclick.onMethodCallback(mPosition);
            }
        }
    }
}
