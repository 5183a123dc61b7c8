package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.PreferredLocation_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

/**
 * Lists shops and branches for choosing a preferred location. It can show an unread badge and
 * passes the tapped position to the callback.
 */
public class PreferredLoc_Option_Adapter extends RecyclerView.Adapter<PreferredLoc_Option_Adapter.MyViewHolder> {

    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mShopAndBranchList_Array;
    private Context mContext;
    private Prefer_Loc_Onclick mVehicle_Visuals_Onclick;

    public PreferredLoc_Option_Adapter(Context mContext, ArrayList<PreferredLocation_Response.ShopAndBranchList> mShopAndBranchList_Array, Prefer_Loc_Onclick mVehicle_Visuals_Onclick) {
        this.mContext = mContext;
        this.mShopAndBranchList_Array = mShopAndBranchList_Array;
        this.mVehicle_Visuals_Onclick = mVehicle_Visuals_Onclick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sname, mBadgeCount;
        ImageView image;
        LinearLayout mParent_layout;
        TextView sAddress;

        MyViewHolder(View view) {
            super(view);
            sname = (TextView) view.findViewById(R.id.ShopName);
            sAddress = (TextView) view.findViewById(R.id.shopaddress);
            image = (ImageView) view.findViewById(R.id.image);
            mParent_layout = (LinearLayout) view.findViewById(R.id.parentlayout);
            mBadgeCount = (TextView) view.findViewById(R.id.badge_notification);
            // The click position comes from the tag set in onBindViewHolder, so binding must
            // always set the tag before a click can be handled.
            mParent_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag must hold a boxed Integer; any other tag type fails this cast.
            int position = (int) view.getTag();

            mVehicle_Visuals_Onclick.onMethodCallback(position);
        }
    }

    @NonNull
    @Override
    public PreferredLoc_Option_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prefer_loc_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferredLoc_Option_Adapter.MyViewHolder holder, final int position) {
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

        // An empty address stays null, which clears the address text rather than leaving stale
        // text from a recycled row.
        String mAddress = null;
        if (!TextUtils.isEmpty(mShopAndBranchList_Array.get(position).getAddress())) {
            mAddress = mShopAndBranchList_Array.get(position).getAddress();
        }

        // The badge shows only while the global flag is set and the unread count is non-empty and
        // not "0". In the other flag-set cases its visibility is left as it was.
        if (Constants.mIspreferredaskmymechanic) {
            if (!TextUtils.isEmpty(mShopAndBranchList_Array.get(position).getUnReadAMM()) && !mShopAndBranchList_Array.get(position).getUnReadAMM().
                    equalsIgnoreCase("0")) {
                holder.mBadgeCount.setVisibility(View.VISIBLE);
                holder.mBadgeCount.setText(mShopAndBranchList_Array.get(position).getUnReadAMM());

            }
        } else {
            holder.mBadgeCount.setVisibility(View.GONE);
        }
        // Positions run from 0 to size-1, so this equality never holds during a normal bind.
        if (mShopAndBranchList_Array.size() == position) {
            Constants.mIspreferredaskmymechanic = false;
        }
        holder.sAddress.setText(mAddress);
        holder.mParent_layout.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mShopAndBranchList_Array.size();
    }
}
