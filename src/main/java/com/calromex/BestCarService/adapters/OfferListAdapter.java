/*
 * Lists offers, each row showing an offer code and its description, and passes the tapped row's
 * position to an Offer_Onclick listener. Non-empty texts are colored with the configured subtitle
 * color. The position reaches the click handler through the row layout's tag, which is set during
 * bind.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Offer_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.Offer_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.MyViewHolder> {

    Context mContext;
    Offer_Onclick mOffer_onclick;
    /**
     * The empty list created here is replaced by the constructor argument, so the row count comes
     * from the caller's list.
     */
    ArrayList<Offer_Response.OffersList> moffers = new ArrayList<>();


    public OfferListAdapter(Context context, ArrayList<Offer_Response.OffersList> offer_lists, Offer_Onclick offer_onclick) {
        this.moffers = offer_lists;
        this.mContext = context;
        this.mOffer_onclick = offer_onclick;

    }

    @Override
    public OfferListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_list_data, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (!TextUtils.isEmpty(moffers.get(position).getOfferCode())) {
            holder.ccode.setText(moffers.get(position).getOfferCode());
            // The text is colored only when a code is present; the color string from LoginDetails
            // must be one that Color.parseColor can read, or it throws IllegalArgumentException.
            holder.ccode.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            // Clearing empty values stops a recycled row from showing the previous offer's text.
            holder.ccode.setText("");
        }

        if (!TextUtils.isEmpty(moffers.get(position).getOfferDesc())) {
            holder.ccdesc.setText(moffers.get(position).getOfferDesc());
            holder.ccdesc.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        } else {
            holder.ccdesc.setText("");
        }

        // The tag carries the position so the single listener attached to this holder knows which
        // offer was tapped.
        holder.mParent_layout.setTag(position);

    }


    @Override
    public int getItemCount() {
        return moffers.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView ccode, ccdesc;
        RelativeLayout mParent_layout;


        MyViewHolder(View view) {
            super(view);
            ccode = (TextView) view.findViewById(R.id.ccode);
            ccdesc = (TextView) view.findViewById(R.id.ccdesc);
            mParent_layout = view.findViewById(R.id.parentlayout);

            // The listener is attached once per holder, not on every bind; the current position
            // always comes from the tag.
            mParent_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            int pos = (int) view.getTag();

            switch (view.getId()) {

                case R.id.parentlayout:

                    // With no listener, the tap is ignored.
                    if (mOffer_onclick != null) {

                        mOffer_onclick.onMethodOnclick(pos);

                    }

                    break;

            }
        }
    }
}
