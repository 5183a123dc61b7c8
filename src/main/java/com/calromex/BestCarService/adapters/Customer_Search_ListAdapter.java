/*
 * Lists shops from customer registration results in a RecyclerView. Each row shows the shop's
 * name, address and logo and a masked mobile number, and a tap is forwarded to a search callback
 * with the row's position. The label before the masked number comes from a PreferenceManager
 * string. The position reaches the click handler as a tag set during binding.
 */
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
import com.calromex.BestCarService.Interface_Onclick.CustomerSearch_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.CustomerRegistrationOutput;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class Customer_Search_ListAdapter extends RecyclerView.Adapter<Customer_Search_ListAdapter.MyviewHolder> {

    Context mContext;
    ArrayList<CustomerRegistrationOutput.RegisterData> mCustomer_List = new ArrayList<>();
    CustomerSearch_Onclick mCustomerSearch_Onclick;
    private PreferenceManager mPrefsMgr;


    public Customer_Search_ListAdapter(Context context, ArrayList<CustomerRegistrationOutput.RegisterData> mCustomer_List, CustomerSearch_Onclick search_onclick) {

        this.mContext = context;
        this.mCustomer_List = mCustomer_List;
        this.mCustomerSearch_Onclick = search_onclick;
        // The singleton is fetched once here and read on every bind for the mobile-number label.
        mPrefsMgr = PreferenceManager.getInstance();

    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_adapter, parent, false);

        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {

        // An empty shop name is skipped rather than cleared, so a recycled row can show a stale
        // title.
        if (!TextUtils.isEmpty(mCustomer_List.get(position).getShopName())) {
            holder.mShop_title.setText(mCustomer_List.get(position).getShopName());
        }

        if (!TextUtils.isEmpty(mCustomer_List.get(position).getAddress())) {

            holder.mShop_Location.setText(mCustomer_List.get(position).getAddress());
        } else {
            holder.mShop_Location.setText("");
        }

        // Glide.clear on an empty logo cancels any pending load and empties the image view, so a
        // recycled row does not keep another shop's logo.
        if (!TextUtils.isEmpty(mCustomer_List.get(position).getLogo())) {
            Glide.with(mContext).load(mCustomer_List.get(position).getLogo()).into(holder.mShop_Logo);
        } else {
            Glide.with(mContext).clear(holder.mShop_Logo);
        }

        if (!TextUtils.isEmpty(mCustomer_List.get(position).getMobileNo())) {

            String mMobile;
            // Numbers of 10 or more characters are cut to their last four, so "9876543210" becomes
            // "3210" and shows as "<label>: XXX-XXX-3210". A shorter number falls through to the
            // final branch and appears in full after the same "XXX-XXX-" prefix.
            if (mCustomer_List.get(position).getMobileNo().length() >= 10) {
                mMobile = mCustomer_List.get(position).getMobileNo().substring(mCustomer_List.get(position).getMobileNo().length() - 4);

            } else if (mCustomer_List.get(position).getMobileNo().length() > 5 && mCustomer_List.get(position).getMobileNo().length() < 6) {
                mMobile = mCustomer_List.get(position).getMobileNo().substring(mCustomer_List.get(position).getMobileNo().length() - 4);


            } else {

                mMobile = mCustomer_List.get(position).getMobileNo();

            }

            // The label is read under the key "Mobile_Number", with a single space used when that
            // key is absent.
            holder.mMobile.setText(mPrefsMgr.getString("Mobile_Number", " ") + ": XXX-XXX-" + mMobile);
        } else {
            holder.mMobile.setText("");
        }

        // The tag is rewritten on every bind, so the click handler always gets this row's current
        // position.
        holder.mParent_Layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCustomer_List.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mShop_Logo;
        private TextView mShop_title, mShop_Location, mMobile;
        private LinearLayout mParent_Layout;

        public MyviewHolder(@NonNull View vi) {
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

            int mPosition = (Integer) view.getTag();
            // The id check matches the one view this holder registers. The callback is called
            // without a null check, so the adapter must be built with a non-null listener.
            if (view.getId() == R.id.parentlayout) {

                mCustomerSearch_Onclick.onSearchCustomersClick(mPosition);
            }
        }
    }
}
