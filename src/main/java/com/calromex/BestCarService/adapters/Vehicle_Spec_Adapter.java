/*
 * Displays a list of SpecificationPOJO entries, each as two lines of text taken from its top and
 * bottom values in the specification_list_item layout. It has no click handling; the caller
 * supplies the list, and the adapter reads it on each bind.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;

import java.util.ArrayList;

public class Vehicle_Spec_Adapter extends RecyclerView.Adapter<Vehicle_Spec_Adapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<SpecificationPOJO> mList_Spec_Array = new ArrayList<>();

    public Vehicle_Spec_Adapter(Context context, ArrayList<SpecificationPOJO> iSpecificationPOJOS) {
        this.mContext = context;
        this.mList_Spec_Array = iSpecificationPOJOS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.specification_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // Both values are set unconditionally, so a recycled row never keeps text from the entry
        // bound before it; TextView treats a null value as empty text.
        holder.mTitle_Top.setText(mList_Spec_Array.get(i).getTop());
        holder.mTitle_bottom.setText(mList_Spec_Array.get(i).getBottom());

    }

    @Override
    public int getItemCount() {
        return mList_Spec_Array.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle_Top, mTitle_bottom;

        MyViewHolder(View view) {
            super(view);
            mTitle_Top = view.findViewById(R.id.txt_top);
            mTitle_bottom = view.findViewById( R.id.txt_bottom);
        }
    }
}
