/*
 * Shows recall records in a RecyclerView, one recall_list_item row per RecallList entry. Each bind
 * fills seven heading labels from strings in the shared PreferenceManager and nine detail fields
 * from the record at that position. The adapter keeps a reference to the caller's list rather than
 * a copy, so row count and content follow that list.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.RecallList;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class Recall_Recycler_Adapter extends RecyclerView.Adapter<Recall_Recycler_Adapter.MyViewHolder> {

    /**
     * The empty list here is replaced by the constructor argument, which must be non-null because
     * getItemCount calls size on it.
     */
    private ArrayList<RecallList> mRecall_List_Array = new ArrayList<>();
    private PreferenceManager mPrefsMgr;
    private Context mContext;

    public Recall_Recycler_Adapter(Context context,ArrayList<RecallList> mRecall_List_Array) {
        this.mRecall_List_Array = mRecall_List_Array;
        this.mContext = context;

        // initialize preference manager object
        mPrefsMgr = PreferenceManager.getInstance();

    }


    /**
     * Caches the sixteen TextViews of a row: seven heading labels and nine detail values. They are
     * looked up once per inflated view, so binding never searches the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder

    {
        TextView mSummary_Title, mConsequence_Title, mRemedy_Title, mNotes_Title, mYear_Title, mMake_Title, mModel_Title,
        mManufacturer, mComponent, mYear_Detail, mMake_Detail, mModel_Detail, mSummary_Detail, mConsequence_Detail,
        mRemedy_Detail, mNotes_Detail;

        MyViewHolder(View view) {
            super(view);


             mSummary_Title = view.findViewById(R.id.txt_sum);
             mConsequence_Title = view.findViewById(R.id.txt_conseq);
             mRemedy_Title = view.findViewById(R.id.txt_remedy);
             mNotes_Title = view.findViewById(R.id.txt_notes);
             mYear_Title = view.findViewById(R.id.txt_year);
             mMake_Title = view.findViewById(R.id.txt_make);
             mModel_Title = view.findViewById(R.id.txt_model);
            mManufacturer = view.findViewById(R.id.txt_KNT);
            mComponent = view.findViewById(R.id.txt_service_brakes);
            mYear_Detail = view.findViewById(R.id.txt_yr);
            mMake_Detail = view.findViewById(R.id.tv_make);
            mModel_Detail = view.findViewById(R.id.tv_model);
            mSummary_Detail = view.findViewById(R.id.ed_summary);
            mConsequence_Detail = view.findViewById(R.id.ed_conseq);
            mRemedy_Detail = view.findViewById(R.id.ed_remedy);
            mNotes_Detail = view.findViewById(R.id.ed_notes);


        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recall_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // Headings are the same on every row and are read from stored strings by key; a key that
        // was never stored gives a single space, not an empty label.
        holder.mSummary_Title.setText(mPrefsMgr.getString("Summary", " "));
        holder.mConsequence_Title.setText(mPrefsMgr.getString("Consequence", " "));
        holder.mRemedy_Title.setText(mPrefsMgr.getString("Remedy", " "));
        holder.mNotes_Title.setText(mPrefsMgr.getString("Notes", " "));
        holder.mYear_Title.setText(mPrefsMgr.getString("Year", " "));
        holder.mMake_Title.setText(mPrefsMgr.getString("Make", " "));
        holder.mModel_Title.setText(mPrefsMgr.getString("Model", " "));

        // Each detail field is written when non-empty and cleared otherwise, so a recycled
        // holder does not carry over text it showed for an earlier row.
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getManufacturer())){ holder.mManufacturer.setText(mRecall_List_Array.get(position).getManufacturer()); } else { holder.mManufacturer.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getComponent())){ holder.mComponent.setText(mRecall_List_Array.get(position).getComponent()); } else { holder.mComponent.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getModelYear())){holder.mYear_Detail.setText(mRecall_List_Array.get(position).getModelYear()); } else { holder.mYear_Detail.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getMake())){ holder.mMake_Detail.setText(mRecall_List_Array.get(position).getMake()); } else { holder.mMake_Detail.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getModel())){ holder.mModel_Detail.setText(mRecall_List_Array.get(position).getModel()); } else { holder.mModel_Detail.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getSummary())){holder.mSummary_Detail.setText(mRecall_List_Array.get(position).getSummary()); } else { holder.mSummary_Detail.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getConequence())){ holder.mConsequence_Detail.setText(mRecall_List_Array.get(position).getConequence()); } else { holder.mConsequence_Detail.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getRemedy())){ holder.mRemedy_Detail.setText(mRecall_List_Array.get(position).getRemedy()); } else { holder.mRemedy_Detail.setText(""); }
        if (!TextUtils.isEmpty(mRecall_List_Array.get(position).getNotes())){ holder.mNotes_Detail.setText(mRecall_List_Array.get(position).getNotes()); } else { holder.mNotes_Detail.setText(""); }

    }

    @Override
    public int getItemCount() {

        // One row per list entry; an empty list shows no rows.
        return mRecall_List_Array.size();
    }
}
