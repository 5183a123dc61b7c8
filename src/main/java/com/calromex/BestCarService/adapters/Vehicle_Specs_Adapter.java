/*
 * Lists vehicle-category items in the vehiclespecrow layout, showing each item's find value in a
 * text colour taken from the subtitle colour in LoginDetails. A tap on a row's parent layout reads
 * the position stored in the row tag, looks up that item, and passes its find type and the
 * position to the Vehicle_Spec_Onclick callback given at construction.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Vehicle_Spec_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryItem;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class Vehicle_Specs_Adapter extends RecyclerView.Adapter<Vehicle_Specs_Adapter.MyViewHolder> {
    private Context mContext;
    private Vehicle_Spec_Onclick mVehicle_Spec_Onclick;
    private ArrayList<GetVehicleListByCatagoryItem> mVehicleSpecsArray = new ArrayList<>();

    public Vehicle_Specs_Adapter(Context context, ArrayList<GetVehicleListByCatagoryItem> itemList, Vehicle_Spec_Onclick recycleritems) {
        this.mContext = context;
        this.mVehicleSpecsArray = itemList;
        mVehicle_Spec_Onclick = recycleritems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehiclespecrow, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // An empty value clears the recycled row's earlier text.
        if (!TextUtils.isEmpty(mVehicleSpecsArray.get(i).getFindValue()))
            holder.mContentTitle.setText(mVehicleSpecsArray.get(i).getFindValue());
        else
            holder.mContentTitle.setText("");

        // With no stored subtitle colour the text colour is left unchanged.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            // The white value and the "#efffeb" value, matched without regard to case, are
            // replaced with black; any other value is parsed and used as is, so "#FF0000" shows
            // red.
            if (LoginDetails.getSubTitleTextColor().equalsIgnoreCase("#FFFFFF") || LoginDetails.getSubTitleTextColor().equalsIgnoreCase("#efffeb")) {
                holder.mContentTitle.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.mContentTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            }
        }
        // onClick reads this tag back to find the item.
        holder.mParent_Layout.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mVehicleSpecsArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mContentTitle;
        private LinearLayout mParent_Layout;

        MyViewHolder(View view) {
            super(view);
            mContentTitle =  view.findViewById(R.id.txt_bottom);
            mParent_Layout =  view.findViewById(R.id.parentlayout);
            mParent_Layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position from the last bind and indexes mVehicleSpecsArray, so the
            // list must still hold that position when the row is tapped.
            int getTag = (int) v.getTag();
            switch (v.getId()) {
                default:
                    // The id check limits the callback to taps on the parent layout, the only view
                    // registered with this listener.
                    if (v.getId()==R.id.parentlayout) {
                        mVehicle_Spec_Onclick.onMethodCallback(mVehicleSpecsArray.get(getTag).getFindType(), getTag);
                    }
                    break;
            }

        }
    }
}
