/*
 * Shows the jobs booked on a vehicle appointment as rows of the jobslayout layout, with the job
 * name and job type in grey, default-weight text. It has no click handling and reads the list of
 * appointment job entries passed in at construction.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.VehicleAppointmentList;

import java.util.ArrayList;

public class View_AppointmentJobs extends RecyclerView.Adapter<View_AppointmentJobs.MyViewHolder> {
    private ArrayList<VehicleAppointmentList.AppJobEntry> mJoblist_Package = new ArrayList<>();
    private Context mContext;

    public View_AppointmentJobs(Context context, ArrayList<VehicleAppointmentList.AppJobEntry> appJobEntries) {
        this.mJoblist_Package = appJobEntries;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobslayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // Empty fields clear the recycled row's earlier text.
        if (!TextUtils.isEmpty(mJoblist_Package.get(i).getJobName())) {
            holder.mJobname.setText(mJoblist_Package.get(i).getJobName());
        } else {
            holder.mJobname.setText("");
        }
        if (!TextUtils.isEmpty(mJoblist_Package.get(i).getJobType())) {
            holder.mJob_Type.setText(mJoblist_Package.get(i).getJobType());
        } else {
            holder.mJob_Type.setText("");
        }
        // Colour and typeface are set on every bind, so a recycled row always shows the grey,
        // default style.
        holder.mJobname.setTextColor(Color.parseColor("#898989"));
        holder.mJob_Type.setTextColor(Color.parseColor("#898989"));
        holder.mJobname.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list rather than the
        // job.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Using the position as the view type gives every row its own type, and RecyclerView
        // reuses a holder only within a type, so holders are not shared between positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return mJoblist_Package.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mJobname, mJob_Type;

        MyViewHolder(View view) {
            super(view);
            mJobname = view.findViewById(R.id.job_name);
            mJob_Type = view.findViewById(R.id.jobtype);

        }
    }

}
