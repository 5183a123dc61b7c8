package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.inertfaces.ShopsClick;
import com.calromex.BestCarService.models.Child;

import java.util.ArrayList;

/**
 * Shop branches of the shop dialog on the appointment screens, one row each with name, address
 * and base64 logo (as in Expands). A tap reports the row position through ShopsClick.
 */
public class Shoplist_view_adapter extends RecyclerView.Adapter<Shoplist_view_adapter.MyViewHolder> {

    private ArrayList<Child> mShops;
    private ShopsClick mShopsClick;

    public Shoplist_view_adapter(Context mContext, ArrayList<Child> mShops, ShopsClick mShopsClick) {
        this.mShops = mShops;
        this.mShopsClick = mShopsClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Child mShop = mShops.get(position);
        holder.mTitle.setText(mShop.getName());
        holder.mAddress.setText(TextUtils.isEmpty(mShop.getAddress()) ? "" : mShop.getAddress().replace(",", ""));
        holder.mLogo.setImageDrawable(null);
        try {
            byte[] mLogo = Base64.decode(mShop.getImage(), Base64.DEFAULT);
            holder.mLogo.setImageBitmap(BitmapFactory.decodeByteArray(mLogo, 0, mLogo.length));
        } catch (Exception ignored) {
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mShops.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTitle, mAddress;
        ImageView mLogo;

        MyViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title);
            mAddress = view.findViewById(R.id.address);
            mLogo = view.findViewById(R.id.logo);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mShopsClick != null) {
                mShopsClick.onMethodCallback_Shops((int) v.getTag());
            }
        }
    }
}
