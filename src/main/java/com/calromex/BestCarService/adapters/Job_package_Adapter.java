package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.activity.Services_Jobs_Packages;
import com.calromex.BestCarService.models.JobList;
import com.calromex.BestCarService.models.workDesc;

import java.util.ArrayList;

/**
 * Jobs and packages of the shop, one check box each. The checked ones are kept where the
 * appointment forms read them: Constants.mChecked_Position (job key to "type#true") and the
 * selected flag of the matching entries of Services_Jobs_Packages.mWorkDescription. Unless the
 * shop allows several jobs, checking one unchecks the others.
 */
public class Job_package_Adapter extends RecyclerView.Adapter<Job_package_Adapter.MyViewHolder> {

    private ArrayList<JobList> mJobs;

    public Job_package_Adapter(Context mContext, ArrayList<JobList> mJobs) {
        this.mJobs = mJobs;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.s2_job_package_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        JobList mJob = mJobs.get(position);
        boolean mChecked = Constants.mChecked_Position.containsKey(mJob.getJobSK());
        holder.mCheck.setText(mJob.getJobName());
        holder.mCheck.setChecked(mChecked);
        holder.mDesc.setText(mJob.getJobDesc());
        holder.mCheck.setTag(position);
        select(mJob, mChecked);
    }

    private static void select(JobList mJob, boolean mSelected) {
        for (workDesc mWork : Services_Jobs_Packages.mWorkDescription) {
            if (String.valueOf(mJob.getJobSK()).equals(mWork.getId())) {
                mWork.setSelceted(mSelected);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mJobs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox mCheck;
        TextView mDesc;

        MyViewHolder(View view) {
            super(view);
            mCheck = view.findViewById(R.id.s2_job_check);
            mDesc = view.findViewById(R.id.s2_job_desc);
            mCheck.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            JobList mJob = mJobs.get((int) v.getTag());
            if (mCheck.isChecked()) {
                if (!Services_Jobs_Packages.AllowMultipleJobs) {
                    Constants.mChecked_Position.clear();
                    for (workDesc mWork : Services_Jobs_Packages.mWorkDescription) {
                        mWork.setSelceted(false);
                    }
                }
                Constants.mChecked_Position.put(mJob.getJobSK(), mJob.getJobType() + "#true");
            } else {
                Constants.mChecked_Position.remove(mJob.getJobSK());
            }
            select(mJob, mCheck.isChecked());
            notifyDataSetChanged();
        }
    }
}
