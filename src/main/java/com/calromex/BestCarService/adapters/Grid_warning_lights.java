/*
 * Shows warning light images in a grid, loading each cell's picture from the "url" entry of its
 * map, and passes the tapped cell's position to Grid_Lights_Onclick.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.extra.GridViewItem;

import java.util.ArrayList;
import java.util.HashMap;

public class Grid_warning_lights extends RecyclerView.Adapter<Grid_warning_lights.MyViewHolder>{
   private Context mContext;
   private ArrayList<HashMap<String,String>> mList_Hash;
   private Grid_Lights_Onclick mGrid_Onclick;



    public Grid_warning_lights(Context mContext, ArrayList<HashMap<String, String>> mList_Hash, Grid_Lights_Onclick mGrid_Onclick) {
        this.mList_Hash = mList_Hash;
        this.mContext = mContext;
        this.mGrid_Onclick = mGrid_Onclick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_view_warning_lights, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A missing or empty "url" loads nothing, so a recycled cell keeps its previous image.
        String strurl= mList_Hash.get(position).get("url");
        if (!TextUtils.isEmpty(strurl)){
            Glide.with(mContext).load(strurl).into(holder.mGrid_Logo);
        }

        // The tag holds the bound position, which onClick reads to report the tapped cell.
        holder.mParent_layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList_Hash.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       RelativeLayout mParent_layout;
       GridViewItem mGrid_Logo;

        MyViewHolder(View itemView) {
            super(itemView);
            mGrid_Logo= itemView.findViewById(R.id.grid_image);
            mParent_layout = itemView.findViewById(R.id.parent_layout);
            mParent_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The tag is the position set in onBindViewHolder, stored as an Integer and unboxed
            // here.
            int position= (int) v.getTag();
            if (id==R.id.parent_layout){
                // With a null callback, taps are ignored.
                if (mGrid_Onclick!=null){
                    mGrid_Onclick.onMethodCallback(position);
                }

            }
        }
    }
}
