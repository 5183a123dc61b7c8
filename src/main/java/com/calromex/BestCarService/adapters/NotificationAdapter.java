/*
 * Shows a list of notifications, each row holding one message and its creation date. On each bind
 * the date is passed through ChangeDate, which uses a date pattern read from stored preferences.
 * Both texts take the configured subtitle color when one is set, and otherwise the tdtext color
 * resource.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.GetNotificationList;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<GetNotificationList.Notification_List> mNotify_List;
    /**
     * Shared preference singleton; it is read on every date conversion to get the
     * "And_DateTimeUTCFormat" pattern.
     */
    private PreferenceManager mPref_Mgr;

    public NotificationAdapter(Context context, ArrayList<GetNotificationList.Notification_List> mNotify_List) {
        this.mContext = context;
        this.mNotify_List = mNotify_List;
        mPref_Mgr = PreferenceManager.getInstance();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mMsg_Data, mDate;
        ImageView mBackground_Icon;

        public MyViewHolder(View view) {
            super(view);

            mMsg_Data = view.findViewById(R.id.notification);
            mDate = view.findViewById(R.id.date);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Parses the date with the stored pattern, then formats it back with that same pattern, so the
     * output follows the pattern's layout. Both steps use the default time zone. If parsing fails,
     * the stack trace is printed and null is returned.
     */
    public String ChangeDate(String date) {
        Date oldDate = null;
        String newDate = null;
        try {
            oldDate = new SimpleDateFormat(mPref_Mgr.getString("And_DateTimeUTCFormat", "")).parse(date);
            newDate = new SimpleDateFormat(mPref_Mgr.getString("And_DateTimeUTCFormat", "")).format(oldDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // An empty message or date is cleared, so a recycled row keeps neither from the previous one.
        if (!TextUtils.isEmpty(mNotify_List.get(position).Message)) {
            holder.mMsg_Data.setText(mNotify_List.get(position).Message);
        } else {
            holder.mMsg_Data.setText("");
        }

        if (!TextUtils.isEmpty(mNotify_List.get(position).DateCreated)) {
            holder.mDate.setText(ChangeDate(mNotify_List.get(position).DateCreated));
        } else {
            holder.mDate.setText("");
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // stored subtitle color must be a valid color string.
        if(!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())){

            holder.mMsg_Data.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.mDate.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));

        }else{
            // Setting a color in both branches means a recycled row never keeps a color from its
            // previous item.
            holder.mMsg_Data.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            holder.mDate.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }

    }


    @Override
    public int getItemCount() {


        return mNotify_List.size();
    }
}
