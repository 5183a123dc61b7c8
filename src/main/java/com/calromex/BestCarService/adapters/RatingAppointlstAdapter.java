/*
 * Shows an appointment's jobs as rows of job name and job type, in fixed grey text with the
 * default typeface. Because each position is its own view type, RecyclerView only reuses a holder
 * for the same position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.AppointDataResponse;

import java.util.ArrayList;

public class RatingAppointlstAdapter extends RecyclerView.Adapter<RatingAppointlstAdapter.MyViewHolder> {

private ArrayList<AppointDataResponse.AppJobEntry> mJoblist_Package = new ArrayList<>();
private Context mContext;

    public RatingAppointlstAdapter(Context mContext, ArrayList<AppointDataResponse.AppJobEntry> mJoblist_Package) {
        this.mJoblist_Package = mJoblist_Package;
        this.mContext = mContext;
    }

class MyViewHolder extends RecyclerView.ViewHolder {
    private TextView mJobname, mJob_Type;

    MyViewHolder(View view) {
        super(view);
        mJobname = (TextView) view.findViewById(R.id.job_name);
        mJob_Type = (TextView) view.findViewById(R.id.jobtype);
    }
}

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type. For example, a holder
        // created for position 3 is only recycled for position 3.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rating_appoint_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RatingAppointlstAdapter.MyViewHolder holder, int position) {
        // An empty job name or type leaves the view's current text; given per-position holders,
        // that is the layout default or this row's earlier text.
        if (!TextUtils.isEmpty(mJoblist_Package.get(position).getJobName())) {
            holder.mJobname.setText(mJoblist_Package.get(position).getJobName());
        }

        if (!TextUtils.isEmpty(mJoblist_Package.get(position).getJobType())) {
            holder.mJob_Type.setText(mJoblist_Package.get(position).getJobType());
        }
        // Colours and typeface are reapplied on every bind, so each row looks the same whatever
        // was set before.
        holder.mJobname.setTextColor(Color.parseColor("#898989"));
        holder.mJob_Type.setTextColor(Color.parseColor("#898989"));
        holder.mJobname.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return mJoblist_Package.size();
    }
}
