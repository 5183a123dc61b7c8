/*
 * Lists a shop's custom service options as rows with a name and a checkbox from the servicelist
 * layout, both coloured with the button text colour from LoginDetails. Each checkbox shows the
 * option's isEnabled flag, with 1 checked and 0 unchecked, and is disabled, so the user cannot
 * toggle it. A listener writes any change of the checked state back into the isEnabled flag of the
 * option in the caller's list.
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ShopCustomOptions;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class ViewServiceList_Adapter extends RecyclerView.Adapter<ViewServiceList_Adapter.MyViewHolder> {
    private ArrayList<ShopCustomOptions> mShopCustomOptionsArray;
    private Context mContext;

    public ViewServiceList_Adapter(Context context, ArrayList<ShopCustomOptions> shopCustomOptions) {
        this.mShopCustomOptionsArray = shopCustomOptions;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.servicelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        if (!TextUtils.isEmpty(mShopCustomOptionsArray.get(i).getName())) {
            holder.mServiceName.setText(mShopCustomOptionsArray.get(i).getName());
            // The name colour is applied only when a name is present.
            holder.mServiceName.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        // The old listener is removed first, so setting this row's checked state cannot fire the
        // listener left from a previous bind and overwrite that earlier option's flag.
        holder.mServiceCheckView.setOnCheckedChangeListener(null);
        // Only 0 and 1 are handled; any other value leaves the checkbox in whatever state it
        // already had.
        if (mShopCustomOptionsArray.get(i).getIsEnabled() == 0) {
            holder.mServiceCheckView.setChecked(false);
        } else if (mShopCustomOptionsArray.get(i).getIsEnabled() == 1) {
            holder.mServiceCheckView.setChecked(true);
        }
        // The lambda captures i from this bind and writes 1 when checked and 0 when unchecked to
        // that option.
        holder.mServiceCheckView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mShopCustomOptionsArray.get(i).setIsEnabled(1);
            } else {
                mShopCustomOptionsArray.get(i).setIsEnabled(0);
            }
        });

        // Both entries carry the same colour, so the checkbox tint is that colour in every state.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{Color.parseColor(LoginDetails.getButtonTextColor())},
                        new int[]{Color.parseColor(LoginDetails.getButtonTextColor())}
                },
                new int[]{
                        Color.parseColor(LoginDetails.getButtonTextColor()),
                        Color.parseColor(LoginDetails.getButtonTextColor())
                }
        );

        holder.mServiceCheckView.setSupportButtonTintList(colorStateList);

        // The disabled checkbox ignores user taps, so the listener above fires only when the
        // checked state is changed in code.
        holder.mServiceCheckView.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        return mShopCustomOptionsArray.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox mServiceCheckView;
        TextView mServiceName;

        MyViewHolder(View view) {
            super(view);
            mServiceCheckView = view.findViewById(R.id.checkview);
            mServiceName = view.findViewById(R.id.servicename);
        }
    }
}
