/*
 * Shows body-type groups as image tiles of the vehicletypeadapter layout, loading each group's
 * image with Glide into a Custom_Imgs view. Each tile's parent layout carries its position as a
 * tag, and a tap hands that position to the VehicleType_Onclick callback so the caller can look up
 * the chosen group in the list it passed in.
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
import com.calromex.BestCarService.Interface_Onclick.VehicleType_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Custom_Imgs;
import com.calromex.BestCarService.models.BodyTypeGroup;

import java.util.ArrayList;

public class VehicleType_Adapter extends RecyclerView.Adapter<VehicleType_Adapter.MyViewHolder> {
    private Context mContext;
    private VehicleType_Onclick mGrid_Onclick;
    private ArrayList<BodyTypeGroup> mBodyTypeArray = new ArrayList<>();

    public VehicleType_Adapter(Context context, ArrayList<BodyTypeGroup> itemList, VehicleType_Onclick recycleritems) {
        this.mBodyTypeArray = itemList;
        this.mContext = context;
        mGrid_Onclick = recycleritems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicletypeadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        String url = mBodyTypeArray.get(i).getBTGroupImage();


        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).into(holder.mCarIcon);
            // Clipping to the outline trims the loaded image to the view's outline shape; it is
            // set only when an image is loaded.
            holder.mCarIcon.setClipToOutline(true);
        }
        // The tag is how onClick learns the position; it is rewritten on every bind, so a recycled
        // tile reports its current position.
        holder.mParent_layout.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mBodyTypeArray.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout mParent_layout;
        Custom_Imgs mCarIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            mParent_layout =  itemView.findViewById(R.id.carlayout);
            mCarIcon =  itemView.findViewById(R.id.caricon);
            mParent_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer stored by onBindViewHolder; the cast unboxes it.
            int getTag = (int) v.getTag();
            // The switch has only a default branch, so any view using this listener reaches the
            // callback, and a null callback is skipped.
            switch (v.getId()) {
                default:
                    if (mGrid_Onclick != null) {
                        mGrid_Onclick.onMethodCallbackType(getTag);
                    }
                    break;
            }

        }
    }
}
