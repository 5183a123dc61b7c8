package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.StripeCustomerCards_Response;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * The customer's saved cards on the checkout, as brand and last four digits. A tap on a card
 * reports its position; the checkout marks it selected (shown checked) and pays with it.
 */
public class StripeCustomerCards_Adapter extends RecyclerView.Adapter<StripeCustomerCards_Adapter.MyViewHolder> {

    private ArrayList<StripeCustomerCards_Response.CardDetails> mCards;
    private Grid_Lights_Onclick mOnclick;
    /** The delete list shows a delete action instead of the selection. */
    boolean mDeleteRows = false;

    public StripeCustomerCards_Adapter(Context mContext, ArrayList<StripeCustomerCards_Response.CardDetails> mCards, Grid_Lights_Onclick mOnclick) {
        this.mCards = mCards;
        this.mOnclick = mOnclick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.s2_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StripeCustomerCards_Response.CardDetails mCard = mCards.get(position);
        holder.mLabel.setText(mCard.getBrand() + "  \u2022\u2022\u2022\u2022 " + mCard.getLast4());
        holder.mSelect.setVisibility(mDeleteRows ? View.GONE : View.VISIBLE);
        holder.mSelect.setChecked(mCard.isSelected());
        holder.mDelete.setVisibility(mDeleteRows ? View.VISIBLE : View.GONE);
        holder.mDelete.setText(PreferenceManager.getInstance().getString("Delete", "Delete"));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton mSelect;
        TextView mLabel, mDelete;

        MyViewHolder(View view) {
            super(view);
            mSelect = view.findViewById(R.id.s2_card_select);
            mLabel = view.findViewById(R.id.s2_card_label);
            mDelete = view.findViewById(R.id.s2_card_delete);
            (mDeleteRows ? mDelete : view).setOnClickListener(this);
            mSelect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnclick != null) {
                mOnclick.onMethodCallback((int) itemView.getTag());
            }
        }
    }
}
