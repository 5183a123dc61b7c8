/*
 * Shows shop custom options as checkbox rows whose checked state mirrors each option's IsEnabled
 * flag, 1 for checked and 0 for unchecked. User toggles are written back into the same
 * ShopCustomOptions objects, so the caller's list holds the selection. Colours come from
 * LoginDetails: the subtitle colour for unchecked and the button colour for checked, used both for
 * the name text and for the box tint.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ShopCustomOptions;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class ServiceList_Adapter extends RecyclerView.Adapter<ServiceList_Adapter.MyViewHolder> {

    private ArrayList<ShopCustomOptions> mShopCustomOptionsArray;
    private Context mContext;

    public ServiceList_Adapter(Context context, ArrayList<ShopCustomOptions> mShopCustomOptionsArray){
        this.mShopCustomOptionsArray = mShopCustomOptionsArray;
        this.mContext = context;
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        AppCompatCheckBox mServiceCheckView;
        TextView mServiceName;
        MyViewHolder(View view) {
            super(view);

            mServiceCheckView = view.findViewById(R.id.checkview);
            mServiceName = view.findViewById(R.id.servicename);


        }

    }
    @NonNull
    @Override
    public ServiceList_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servicelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The name and subtitle colour are set only for a non-empty name; the checked-state block
        // below then recolours the text for values 0 and 1.
        if (!TextUtils.isEmpty(mShopCustomOptionsArray.get(position).getName())){holder.mServiceName.setText(mShopCustomOptionsArray.get(position).getName());holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));}

        // Without this, setChecked below would fire the listener left from the row this holder
        // showed before and write IsEnabled into that earlier option.
        holder.mServiceCheckView.setOnCheckedChangeListener(null);
        // An IsEnabled value other than 0 or 1 leaves the check state and text colour the holder
        // already had.
        if (mShopCustomOptionsArray.get(position).getIsEnabled()==0){
            holder.mServiceCheckView.setChecked(false);
            holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        }else if (mShopCustomOptionsArray.get(position).getIsEnabled()==1){
            holder.mServiceCheckView.setChecked(true);
            holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        }


        // The listener is cleared before setChecked and set again on every bind, so only the
        // listener for the current position catches later user taps.
        holder.mServiceCheckView.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // For example, checking the box at position 2 sets option 2's IsEnabled to 1 and
            // colours its name with the button colour; unchecking sets 0 and the subtitle colour.
            if (isChecked){
                mShopCustomOptionsArray.get(position).setIsEnabled(1);
                holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            }else {
                mShopCustomOptionsArray.get(position).setIsEnabled(0);
                holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            }
        });

        // The first state set matches "not checked" through the negated attribute and the second
        // matches "checked"; each pairs with the colour at the same index.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{-android.R.attr.state_checked},  // unchecked
                        new int[]{android.R.attr.state_checked}    // checked


                },
                new int[]{
                        Color.parseColor(LoginDetails.getSubTitleTextColor()),
                        Color.parseColor(LoginDetails.getButtonBGColor())
                }
        );

        // The tint is rebuilt and applied on every bind, so the box colours follow the current
        // LoginDetails values.
        holder.mServiceCheckView.setSupportButtonTintList(colorStateList);

    }

    @Override
    public int getItemCount() {
        return mShopCustomOptionsArray.size();
    }
}
