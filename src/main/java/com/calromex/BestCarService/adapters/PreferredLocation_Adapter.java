/*
 * Lists shops and branches so the user can pick a preferred location. Each row shows the shop name
 * and address in the subtitle colour, or R.color.tdtext when none is set, plus a tinted marker
 * image when the entry is flagged as preferred. Binding stores the row position as the tag of the
 * row's parent layout. The holder's click handler reads that tag back and passes it to the
 * Prefer_Loc_Onclick callback, so the callback receives an index into the constructor's list.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Prefer_Loc_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.PreferredLocation_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class PreferredLocation_Adapter extends RecyclerView.Adapter<PreferredLocation_Adapter.MyViewHolder> {

    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mShopAndBranchList_Array;
    private Context mContext;
    /**
     * Receives the index of the tapped row.
     */
    private Prefer_Loc_Onclick mVehicle_Visuals_Onclick;

    public PreferredLocation_Adapter(Context mContext, ArrayList<PreferredLocation_Response.ShopAndBranchList> mShopAndBranchList_Array, Prefer_Loc_Onclick mVehicle_Visuals_Onclick) {
        this.mContext = mContext;
        this.mShopAndBranchList_Array = mShopAndBranchList_Array;
        this.mVehicle_Visuals_Onclick = mVehicle_Visuals_Onclick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sname;
        ImageView image;
        LinearLayout mParent_layout;
        TextView sAddress;

        MyViewHolder(View view) {
            super(view);
            sname = (TextView) view.findViewById(R.id.ShopName);
            sAddress = (TextView) view.findViewById(R.id.shopaddress);
            image = (ImageView) view.findViewById(R.id.image);
            mParent_layout = (LinearLayout) view.findViewById(R.id.parentlayout);
            // The listener is attached once per holder. The position comes from the tag at click
            // time rather than being captured here, so a recycled holder reports the row it
            // currently shows.
            mParent_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Unboxes the Integer stored by onBindViewHolder, so it relies on the holder having
            // been bound before it is clicked.
            int position = (int) view.getTag();

            mVehicle_Visuals_Onclick.onMethodCallback(position);
        }
    }

    @NonNull
    @Override
    public PreferredLocation_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prefer_loc_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferredLocation_Adapter.MyViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.sname.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            holder.sname.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }
        holder.sname.setText(mShopAndBranchList_Array.get(position).getShopName());

        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.sAddress.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            holder.sAddress.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }

        // The address stays null when empty. TextView.setText(null) shows empty text, which clears
        // an address left over from a previously bound row.
        String mAddress = null;
        if (!TextUtils.isEmpty(mShopAndBranchList_Array.get(position).getAddress())) {
            mAddress = mShopAndBranchList_Array.get(position).getAddress();
        }

        holder.sAddress.setText(mAddress);
        // The marker is visible only when the flag equals "1". Any other value, or an empty flag,
        // hides it, so a recycled holder never keeps a marker from another row. SRC_IN replaces
        // the image's colour with the tint while keeping its shape.
        if (!TextUtils.isEmpty(mShopAndBranchList_Array.get(position).getIsPreferredLocation())) {

            if (mShopAndBranchList_Array.get(position).getIsPreferredLocation().equalsIgnoreCase("1")) {
                // Fall back to the default text colour when no subtitle colour is configured
                int tint = !TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())
                        ? Color.parseColor(LoginDetails.getSubTitleTextColor())
                        : mContext.getResources().getColor(R.color.tdtext);
                holder.image.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Written on every bind so the click handler reads this row's current index.
        holder.mParent_layout.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mShopAndBranchList_Array.size();
    }
}
