package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.LoginOutput;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * Shops a login matched when the user is a customer of several: name, address, logo and the
 * masked mobile number. A tap reports the row position.
 */
public class Shop_List_Adapter extends RecyclerView.Adapter<Shop_List_Adapter.MyviewHolder> {

    Context mContext;
    ArrayList<LoginOutput.CustomerList> mCustomer_List;
    Shop_Location_Onclick mShop_Location_Onclick;

    public Shop_List_Adapter(Context context, ArrayList<LoginOutput.CustomerList> mCustomer_List, Shop_Location_Onclick mShop_Location_Onclick) {
        this.mContext = context;
        this.mCustomer_List = mCustomer_List;
        this.mShop_Location_Onclick = mShop_Location_Onclick;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_adapter, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        LoginOutput.CustomerList aShop = mCustomer_List.get(position);
        holder.mShop_title.setText(aShop.getShopName());
        holder.mShop_Location.setText(aShop.getAddress());
        if (!TextUtils.isEmpty(aShop.getLogo())) {
            Glide.with(mContext).load(aShop.getLogo()).into(holder.mShop_Logo);
        }
        holder.mMobile.setText(MaskedMobile(aShop.getMobileNo()));
        holder.mParent_Layout.setTag(position);
    }

    /** The mobile number as the shop lists show it: labelled, only the last four of ten or more digits; "" for none. */
    static String MaskedMobile(String mMobile) {
        if (TextUtils.isEmpty(mMobile)) {
            return "";
        }
        if (mMobile.length() >= 10) {
            mMobile = mMobile.substring(mMobile.length() - 4);
        }
        return PreferenceManager.getInstance().getString("Mobile_Number", " ") + ": XXX-XXX-" + mMobile;
    }

    @Override
    public int getItemCount() {
        return mCustomer_List == null ? 0 : mCustomer_List.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mShop_Logo;
        private TextView mShop_title, mShop_Location, mMobile;
        private LinearLayout mParent_Layout;

        MyviewHolder(@NonNull View vi) {
            super(vi);
            mShop_Logo = vi.findViewById(R.id.shoplogo);
            mShop_title = vi.findViewById(R.id.shoptitle);
            mShop_Location = vi.findViewById(R.id.shoptitlelocation);
            mMobile = vi.findViewById(R.id.mobile);
            mParent_Layout = vi.findViewById(R.id.parentlayout);
            mParent_Layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mShop_Location_Onclick.onMethodCallbackShop_Location((Integer) view.getTag());
        }
    }
}
