/*
 * Builds each row of a service-history list from an AppoinmentList entry. A row shows status text
 * looked up through CommonCheck.GetLanguageObject, the appointment date, an optional time, the
 * shop name and an underlined "show services" link. A fresh row is inflated on every getView call
 * without reusing convertView, so each row starts from the layout defaults. Taps on the link pass
 * the row position to the Business_Track_Onclick callback.
 */
package com.calromex.BestCarService.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calromex.BestCarService.Interface_Onclick.Business_Track_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.AppoinmentList;

import java.util.ArrayList;

public class SeriviceHistoryAdapter extends ArrayAdapter<AppoinmentList> {

    private final Context context;

    private ArrayList<AppoinmentList> deliveries;

    private Business_Track_Onclick mOnclick;

    /**
     * The same list goes to ArrayAdapter and to the field, so the count ArrayAdapter reports and
     * the data read here come from one list.
     */
    public SeriviceHistoryAdapter(Context context, ArrayList<AppoinmentList> deliveries, Business_Track_Onclick mOnclick) {
        super(context, R.layout.appoinment_list_item, deliveries);

        this.context = context;
        this.deliveries = deliveries;
        this.mOnclick = mOnclick;
    }


    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The suppression covers the lint warning for inflating without a view holder or
        // convertView reuse.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.servicehistory_item, parent, false);

        final ImageView mCalendar = rowView.findViewById(R.id.imv_calendar);
        final ImageView mClock = rowView.findViewById(R.id.imv_appoint_time);
        final ImageView mHome = rowView.findViewById(R.id.imv_home);
        TextView mStatus_Code = rowView.findViewById(R.id.bt_status);

        // The status code is used as a key for the translated label text.
        mStatus_Code.setText(CommonCheck.GetLanguageObject(deliveries.get(position).getStatusCode()));

        // SRC_IN keeps each icon's shape and replaces its colour, so all three icons show the same
        // solid blue.
        mCalendar.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        mClock.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        mHome.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);

        TextView mShow_Services = rowView.findViewById(R.id.selectedservices);

        // The link stays visible only when AppJobEntry exists and has at least one entry; null or
        // size 0 hides it.
        if (deliveries.get(position).AppJobEntry!=null){
            if (deliveries.get(position).AppJobEntry.size()>0){

                mShow_Services.setText(CommonCheck.GetLanguageObject("show_services"));

            }else {

                mShow_Services.setVisibility(View.GONE);
            }
        }else {

            mShow_Services.setVisibility(View.GONE);

        }

        final TextView mTxt_date = rowView.findViewById(R.id.txt_Date);

        RelativeLayout mLayout_appoint_time=rowView.findViewById(R.id.tym_layout);

        final TextView mTxt_Time = rowView.findViewById(R.id.txt_time);
        TextView mText_mobile_or = rowView.findViewById(R.id.txt_vehicle_home);

        mTxt_date.setText(deliveries.get(position).getAppointmentDate());

        // Only the exact string "1" shows the time row; any other value, such as "0", hides it.
        if (deliveries.get(position).getShowTime().equals("1")) {
            mLayout_appoint_time.setVisibility(View.VISIBLE);
            // Concatenating with "" turns whatever getAppointmentTime returns into text.
            mTxt_Time.setText(""+deliveries.get(position).getAppointmentTime());
        } else {
            mLayout_appoint_time.setVisibility(View.GONE);
        }

        // The listener captures this call's final position, and because the row is freshly
        // inflated there is no earlier listener to replace.
        mShow_Services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onMethodCallback(position);
            }
        });
        // The OR adds underlining while keeping the paint flags the layout already set.
        mShow_Services.setPaintFlags(mShow_Services.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A null or empty shop name leaves the text blank and hides the home icon.
        if (!TextUtils.isEmpty(deliveries.get(position).getShop())){
            String text = deliveries.get(position).getShop();
            mText_mobile_or.setText(text);
        }else {
            String text = "";
            mText_mobile_or.setText(text);
            mHome.setVisibility(View.GONE);

        }


        return rowView;
    }

}
