/*
 * Shows each VehicleVideoList entry as a row with its title and an icon, and passes taps on a row
 * to a Vehicle_Visuals_Onclick callback by position. Binding colours the title from LoginDetails,
 * uses Glide for GIF icons and Picasso for all others, and stores the row position as a tag on the
 * row's layout. The holder's click handler reads that tag back, so a tap reports the position from
 * the most recent bind.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Vehicle_Visuals_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.VehicleVideoList;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class VisualVideoListAdapter extends RecyclerView.Adapter<VisualVideoListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept by reference, and binding and counting read it directly, so
     * changes made to it show once the adapter is notified.
     */
    private ArrayList<VehicleVideoList> deliveries;
    private Vehicle_Visuals_Onclick mVehicle_Visuals_Onclick;


    public VisualVideoListAdapter(Context mContext, ArrayList<VehicleVideoList> deliveries, Vehicle_Visuals_Onclick mVehicle_Visuals_Onclick) {
        this.mContext = mContext;
        this.deliveries = deliveries;
        this.mVehicle_Visuals_Onclick = mVehicle_Visuals_Onclick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.specification_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // An empty or null colour string falls back to the tdtext resource. A non-empty one must
        // be in a form Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.date.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            holder.date.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }

        holder.date.setText(deliveries.get(position).getTitle());

        // The choice rests on a substring test of the icon address, so both "icon.gif" and
        // "icon.gif?size=2" take the GIF path. Each branch sets the visibility of both views
        // because holders are reused, and the other branch may have run last on this holder.
        if (deliveries.get(position).getIconImage().contains(".gif")) {
            holder.image.setVisibility(View.GONE);
            holder.GifImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(Uri.parse(deliveries.get(position).getIconImage())).into(holder.GifImageView);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.GifImageView.setVisibility(View.GONE);
            Picasso.with(mContext)
                    .load(deliveries.get(position).getIconImage())
                    .into(holder.image);
        }

        // The tag is reset on every bind so that a recycled row reports its new position when
        // tapped.
        holder.mParent_layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return deliveries.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView date;
        ImageView image;
        LinearLayout mParent_layout;
        GifImageView GifImageView;

        MyViewHolder(View view) {
            super(view);
            GifImageView = (GifImageView) view.findViewById(R.id.GifImageView);
            date = (TextView) view.findViewById(R.id.status);
            image = (ImageView) view.findViewById(R.id.imageVidsfew3);
            mParent_layout = (LinearLayout) view.findViewById(R.id.parentlayout);
            mParent_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The cast relies on onBindViewHolder having set an Integer tag. The value is the
            // position at bind time, not a live adapter position.
            int position = (int) view.getTag();
            mVehicle_Visuals_Onclick.onMethodCallback(position);
        }
    }
}
