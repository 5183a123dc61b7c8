/*
 * Lists a shop's opening hours, one row per day. Each row gets a circle drawable and accent colour
 * chosen by the first three letters of the day name. It then shows either the from-to time range
 * with optional remarks, or a closed text read from preferences.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ShopOpeningTimeList;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

public class OfficeOpeningTimelistAdapter extends ArrayAdapter<ShopOpeningTimeList> {
    Context context;
    ArrayList<ShopOpeningTimeList> deliveries;
    private PreferenceManager mPrefsMgr;
    int mLettercount = 0;

    public OfficeOpeningTimelistAdapter(@NonNull Context context, ArrayList<ShopOpeningTimeList> deliveries) {
        super(context, R.layout.office_open_time_item, deliveries);
        this.context = context;
        this.deliveries = deliveries;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is never reused.
        View rowView = inflater.inflate(R.layout.office_open_time_item, parent, false);

        // The preference singleton is fetched for each row and used only for the closed-day text.
        mPrefsMgr = PreferenceManager.getInstance();
        // Any exception while filling the row is caught and ignored, so the row is returned as far
        // as it got; for example, a day name under three characters makes substring throw before
        // any colours are set.
        try {
            TextView txt_mnth = (TextView) rowView.findViewById(R.id.txt_day);
            TextView txt_date = (TextView) rowView.findViewById(R.id.txt_time);
            TextView txt_date_lunch = (TextView) rowView.findViewById(R.id.txt_time_lunch);
            TextView monthfirstletter = rowView.findViewById(R.id.monthfirstletter);
            View customview = rowView.findViewById(R.id.customview);

            txt_mnth.setText(deliveries.get(position).getDay());
            monthfirstletter.setText(deliveries.get(position).getDay().substring(0, 3));
            LinearLayout layoutcirlce = rowView.findViewById(R.id.layoutcirlce);

            // Matching is case-insensitive on the three-letter prefix: "Monday" gives "Mon" and
            // selects hrstwo. A name matching no prefix keeps the layout's default background and
            // colour.
            String mylist_Data = deliveries.get(position).getDay().substring(0, 3);
            if (mylist_Data.equalsIgnoreCase("sun")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrs);
                customview.setBackgroundColor(Color.parseColor("#E9A655"));
            } else if (mylist_Data.equalsIgnoreCase("mon")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrstwo);
                customview.setBackgroundColor(Color.parseColor("#F6617B"));
            } else if (mylist_Data.equalsIgnoreCase("tue")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrsthree);
                customview.setBackgroundColor(Color.parseColor("#70DABF"));
            } else if (mylist_Data.equalsIgnoreCase("wed")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrsfour);
                customview.setBackgroundColor(Color.parseColor("#FF8827"));
            } else if (mylist_Data.equalsIgnoreCase("thu")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrsfive);
                customview.setBackgroundColor(Color.parseColor("#5ABEFE"));
            } else if (mylist_Data.equalsIgnoreCase("fri")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrssix);
                customview.setBackgroundColor(Color.parseColor("#D674E9"));
            } else if (mylist_Data.equalsIgnoreCase("sat")) {
                layoutcirlce.setBackgroundResource(R.drawable.hrsseven);
                customview.setBackgroundColor(Color.parseColor("#631757"));
            }

            // Only "N", in any case, counts as open; any other value shows the closed text.
            if (deliveries.get(position).getIsClosed().equalsIgnoreCase("N")) {
                // For example, from "09:00" and to "18:00" give "09:00 to 18:00".
                txt_date.setText(deliveries.get(position).getFromTime() + " to " + deliveries.get(position).getToTime());
                // With both remarks the line reads "remark1 remark2 ", with only one it reads that
                // remark plus a trailing space, and with neither the line is hidden.
                if (!TextUtils.isEmpty(deliveries.get(position).getRemark1())) {
                    txt_date_lunch.setText(deliveries.get(position).getRemark1() + " ");
                    if (!TextUtils.isEmpty(deliveries.get(position).getRemark2())) {
                        txt_date_lunch.setText(deliveries.get(position).getRemark1() + " " + deliveries.get(position).getRemark2() + " ");
                    }
                } else if (!TextUtils.isEmpty(deliveries.get(position).getRemark2())) {
                    txt_date_lunch.setText(deliveries.get(position).getRemark2() + " ");
                } else {
                    txt_date_lunch.setVisibility(View.GONE);
                }
            } else {
                // Falls back to a single space when no "Closed" text is stored.
                txt_date.setText(mPrefsMgr.getString("Closed", " "));
                txt_date_lunch.setVisibility(View.GONE);
            }
        } catch (Exception exe) {

        }
        return rowView;
    }
}
