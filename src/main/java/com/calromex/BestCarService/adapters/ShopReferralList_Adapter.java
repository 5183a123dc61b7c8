/*
 * Lists shop locations with name, address and logo. A tap on a row's parent layout reads the
 * position stored as that layout's tag and passes it to
 * Shop_Location_Onclick.onMethodCallbackShop_Location. Tags are rewritten on each bind, so a
 * recycled view reports the row it currently shows.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Typeface;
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
import com.calromex.BestCarService.models.ShopListLocation;

import java.util.ArrayList;

public class ShopReferralList_Adapter extends RecyclerView.Adapter<ShopReferralList_Adapter.MyviewHolder> {

    Context mContext;
    /**
     * The empty list here is replaced by the constructor argument, and getItemCount depends on
     * that argument being non-null.
     */
    ArrayList<ShopListLocation> mShopListLocation = new ArrayList<>();
    Shop_Location_Onclick mShop_Location_Onclick;

    public ShopReferralList_Adapter(Context context, ArrayList<ShopListLocation> mShopListLocation, Shop_Location_Onclick mShop_Location_Onclick){

        this.mContext = context;
        this.mShopListLocation = mShopListLocation;
        this.mShop_Location_Onclick = mShop_Location_Onclick;

    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_adapter, parent, false);
        MyviewHolder pop = new MyviewHolder(view);
        return pop;
    }

    class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        private ImageView mShop_Logo;
        private TextView mShop_title, mShop_Location, mMobile;
        private LinearLayout mParent_Layout;

        public MyviewHolder(View itemView) {
            super(itemView);

            mShop_Logo = itemView.findViewById(R.id.shoplogo);
            mShop_title = itemView.findViewById(R.id.shoptitle);
            mShop_Location = itemView.findViewById(R.id.shoptitlelocation);
            mMobile = itemView.findViewById(R.id.mobile);
            mParent_Layout = itemView.findViewById(R.id.parentlayout);

            // Registered once per inflated view; the position comes from the tag at tap time, not
            // from construction.
            mParent_Layout.setOnClickListener(MyviewHolder.this);

        }

        @Override
        public void onClick(View v) {
            // The tag is the position set in onBindViewHolder; for example, tapping the first row
            // gives 0.
            int mPosition=(Integer)v.getTag();

            // The id check limits the callback to the parent layout, the one view this holder
            // registers.
            if(v.getId() == (R.id.parentlayout)){
                // The callback is called without a null check, so the adapter needs a non-null
                // Shop_Location_Onclick.
                mShop_Location_Onclick.onMethodCallbackShop_Location(mPosition);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {

        // The shop name is shown in bold only when present.
        if (!TextUtils.isEmpty(mShopListLocation.get(position).getShopName())){holder.mShop_title.setText(mShopListLocation.get(position).getShopName());holder.mShop_title.setTypeface(Typeface.DEFAULT_BOLD);}
        if (!TextUtils.isEmpty(mShopListLocation.get(position).getAddress())){holder.mShop_Location.setText(mShopListLocation.get(position).getAddress());} else {holder.mShop_Location.setText("");}
        // A missing logo clears the earlier image from the recycled view.
        if (!TextUtils.isEmpty(mShopListLocation.get(position).getLogo())){Glide.with(mContext).load(mShopListLocation.get(position).getLogo()).into(holder.mShop_Logo);} else {Glide.with(mContext).clear(holder.mShop_Logo);}

        // Stores the position the click handler reads back.
        holder.mParent_Layout.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mShopListLocation.size();
    }
}
