package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.ForgotOnclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ForgotPassword_Response;

import java.util.ArrayList;

/**
 * Customers matching a forgotten username, one per shop: name, shop and masked mobile number. A
 * tap reports the row position so the screen can ask the user to verify it.
 */
public class ListForgotCustomer_Adapter extends RecyclerView.Adapter<ListForgotCustomer_Adapter.MyviewHolder> {

    Context mContext;
    ArrayList<ForgotPassword_Response.CustomerList> mCustomer_List;
    ForgotOnclick mForgotOnclick;

    public ListForgotCustomer_Adapter(Context context, ArrayList<ForgotPassword_Response.CustomerList> mCustomer_List, ForgotOnclick mForgotOnclick) {
        this.mContext = context;
        this.mCustomer_List = mCustomer_List;
        this.mForgotOnclick = mForgotOnclick;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_adapter, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        ForgotPassword_Response.CustomerList aCustomer = mCustomer_List.get(position);
        holder.mName.setText(aCustomer.getCustomerName());
        holder.mShop.setText(aCustomer.getShopName());
        holder.mMobile.setText(Shop_List_Adapter.MaskedMobile(aCustomer.getMobileNo()));
        holder.mParent_Layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCustomer_List == null ? 0 : mCustomer_List.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mName, mShop, mMobile;
        private LinearLayout mParent_Layout;

        MyviewHolder(@NonNull View vi) {
            super(vi);
            vi.findViewById(R.id.shoplogo).setVisibility(View.GONE);
            mName = vi.findViewById(R.id.shoptitle);
            mShop = vi.findViewById(R.id.shoptitlelocation);
            mMobile = vi.findViewById(R.id.mobile);
            mParent_Layout = vi.findViewById(R.id.parentlayout);
            mParent_Layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mForgotOnclick.ForgotOnclick((Integer) view.getTag());
        }
    }
}
