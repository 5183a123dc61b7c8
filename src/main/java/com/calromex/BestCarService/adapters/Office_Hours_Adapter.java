/*
 * Shows a shop's opening hours in a RecyclerView, one row per entry of the list given to the
 * constructor. Each row gets a day name, a timing line and an optional remark. The timing line is
 * built from the entry's from/to times, or is a localized "Closed" or "unavailable" label looked
 * up by key in the PreferenceManager singleton. All three texts are then tinted with the subtitle
 * colour from LoginDetails, or with R.color.tdtext when none is set. The adapter keeps the list
 * reference it was given, and getItemCount reads that list's size.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ShopOpeningTimeListOutput;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class Office_Hours_Adapter extends RecyclerView.Adapter<Office_Hours_Adapter.MyViewHolder> {

    /**
     * Entries indexed by adapter position; onBindViewHolder reads the entry at the bound position
     * for every field it shows.
     */
    ArrayList<ShopOpeningTimeListOutput.ShopOpeningHoursList> mShop_Timing_List_Array;
    Context mContext;
    /**
     * Source of the localized "Closed" and "Shoptime_Unavail" labels, looked up by key at bind
     * time.
     */
    private PreferenceManager mPrefsMgr;

    public Office_Hours_Adapter(Context mContext, ArrayList<ShopOpeningTimeListOutput.ShopOpeningHoursList> mShop_Timing_List_Array) {
        this.mShop_Timing_List_Array = new ArrayList<ShopOpeningTimeListOutput.ShopOpeningHoursList>();
        this.mShop_Timing_List_Array = mShop_Timing_List_Array;
        this.mContext = mContext;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mShopdayname;
        TextView mShopTiming, mRemarks;

        /**
         * Looks up the day, timing and remark views of the shop_hours_adapter row once, so binding
         * does not search the view tree again.
         */
        MyViewHolder(View view) {
            super(view);
            mShopdayname = (TextView) view.findViewById(R.id.shopdayname);
            mShopTiming = (TextView) view.findViewById(R.id.timings);
            mRemarks = (TextView) view.findViewById(R.id.remarks);
        }
    }


    @NonNull
    @Override
    public Office_Hours_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_hours_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Office_Hours_Adapter.MyViewHolder holder, final int position) {

        // The day name is only written when non-empty, so an empty day leaves whatever text the
        // view already had.
        if (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getDay())) {
            holder.mShopdayname.setText(mShop_Timing_List_Array.get(position).getDay());
        }

        // A closed flag equal to "Y", in any letter case, marks the day closed. Any other
        // non-empty value is handled as an open day.
        if (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getIsClosed())) {
            if (mShop_Timing_List_Array.get(position).getIsClosed().equalsIgnoreCase("Y")) {
                holder.mShopTiming.setText(mPrefsMgr.getString("Closed", " "));
                holder.mRemarks.setVisibility(View.GONE);
            } else {
                // The four conditions cover every from/to combination, so exactly one branch runs.
                // For example, "09:00" and "18:00" give "09:00 - 18:00". When only one time is
                // present, that time is shown alone, and when both are empty the unavailable label
                // is shown.
                if (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()) && !TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime())) {
                    holder.mShopTiming.setText(mShop_Timing_List_Array.get(position).getFromTime() + " - " + mShop_Timing_List_Array.get(position).getToTime());
                } else if (TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()) && (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime()))) {
                    holder.mShopTiming.setText(mShop_Timing_List_Array.get(position).getToTime());
                } else if (TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime()) && (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()))) {
                    holder.mShopTiming.setText(mShop_Timing_List_Array.get(position).getFromTime());
                } else if (TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()) && TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime())) {
                    holder.mShopTiming.setText(mPrefsMgr.getString("Shoptime_Unavail", " "));
                }
                // The remark view is filled only for a non-empty first remark; otherwise it is set
                // to GONE.
                if (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getRemark1())) {
                    holder.mRemarks.setText(mShop_Timing_List_Array.get(position).getRemark1());
                } else {
                    holder.mRemarks.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty closed flag gets the same timing and remark rules as an open day.
            if (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()) && !TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime())) {
                holder.mShopTiming.setText(mShop_Timing_List_Array.get(position).getFromTime() + " - " + mShop_Timing_List_Array.get(position).getToTime());
            } else if (TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()) && (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime()))) {
                holder.mShopTiming.setText(mShop_Timing_List_Array.get(position).getToTime());
            } else if (TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime()) && (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()))) {
                holder.mShopTiming.setText(mShop_Timing_List_Array.get(position).getFromTime());
            } else if (TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getFromTime()) && TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getToTime())) {
                holder.mShopTiming.setText(mPrefsMgr.getString("Shoptime_Unavail", " "));
            }
            if (!TextUtils.isEmpty(mShop_Timing_List_Array.get(position).getRemark1())) {
                holder.mRemarks.setText(mShop_Timing_List_Array.get(position).getRemark1());
            } else {
                holder.mRemarks.setVisibility(View.GONE);
            }
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
        // non-empty subtitle colour must be in a form such as "#RRGGBB". The same colour is
        // applied to all three views.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.mShopTiming.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.mShopdayname.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.mRemarks.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            holder.mShopTiming.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            holder.mShopdayname.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            holder.mRemarks.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return mShop_Timing_List_Array.size();
    }
}
