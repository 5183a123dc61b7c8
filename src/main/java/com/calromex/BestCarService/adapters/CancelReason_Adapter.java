/*
 * Lists cancel reasons as radio buttons whose labels come from stored preference strings and whose
 * checked state mirrors each CancelReasons entry. A tap on a button passes that row's position to
 * a Grid_Lights_Onclick callback. The adapter changes no data itself, so the caller must update
 * the reason flags and refresh the list for a selection to survive rebinding.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.CancelReasons;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class CancelReason_Adapter extends RecyclerView.Adapter<CancelReason_Adapter.MyViewHolder> {
    private ArrayList<CancelReasons> mCancelReasonsArray;
    private Context mContext;
    private Grid_Lights_Onclick mGrid_Onclick;
    private PreferenceManager mPrefMgr;

    public CancelReason_Adapter(Context mContext, ArrayList<CancelReasons> cancelReasonsArray, Grid_Lights_Onclick mOnclick) {
        this.mCancelReasonsArray = cancelReasonsArray;
        this.mContext = mContext;
        this.mGrid_Onclick = mOnclick;
        mPrefMgr = PreferenceManager.getInstance();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancelreason_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // An empty name leaves the button's current text in place.
        if (!TextUtils.isEmpty(mCancelReasonsArray.get(position).getmReasonname())) {
            // The reason name is used as a key into the preference store, not shown directly; a
            // missing key yields a single space as the label.
            String Cancel_Reason = mPrefMgr.getString(mCancelReasonsArray.get(position).getmReasonname(), " ");
            holder.mRadioReasons.setText(Cancel_Reason);

        }
        // Checked state is set on both branches, so a recycled button never keeps the previous
        // row's state.
        if (mCancelReasonsArray.get(position).isReasonStatus()) {
            holder.mRadioReasons.setChecked(true);

        } else {
            holder.mRadioReasons.setChecked(false);
        }
        holder.mRadioReasons.setTag(position);


    }

    @Override
    public int getItemCount() {
        return mCancelReasonsArray.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton mRadioReasons;

        MyViewHolder(View itemView) {
            super(itemView);
            mRadioReasons = itemView.findViewById(R.id.radioone);
            mRadioReasons.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The tag holds the position from the last bind of this button.
            int postion = (int) v.getTag();
            // A null callback makes the tap do nothing beyond the button's own toggle.
            if (mGrid_Onclick != null)
                mGrid_Onclick.onMethodCallback(postion);

        }
    }
}
