/*
 * Fills an ArrayAdapter list with chat summaries. Each row shows a message, its creation date as
 * stored and a message count, and is tagged with the entry's ChatMessageSK so a click handler can
 * identify the chat. A static helper reformats date strings from a numeric month-day-year form
 * into a short month name form for display.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ChatListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatListAdapter extends ArrayAdapter<ChatListItem> {


    Context context;
    ArrayList<ChatListItem> deliveries;

    public ChatListAdapter(Context context, ArrayList<ChatListItem> result) {
        super(context, R.layout.chat_list_item, result);
        this.context = context;
        this.deliveries = result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, so convertView is never reused.
        View rowView = inflater.inflate(R.layout.chat_list_item, parent, false);


        TextView msgTxt = (TextView) rowView.findViewById(R.id.txt_msg);

        TextView dateTxt = (TextView) rowView.findViewById(R.id.txt_new_msg);
        TextView countTxt = (TextView) rowView.findViewById(R.id.txt_count);
        dateTxt.setText(deliveries.get(position).getDateCreated());
        msgTxt.setText(deliveries.get(position).getMessage());
        countTxt.setText(String.valueOf(deliveries.get(position).getMsgCount()));

        rowView.setTag(deliveries.get(position).getChatMessageSK());

        return rowView;
    }

    /**
     * Parses input in the "MM-dd-yyyy HH:mm:ss" form and formats it as "MMM dd, yyyy HH:mm:ss" in
     * the default locale, so month 03 becomes the locale's short month name, "Mar" in English,
     * with day, year and time kept.
     */
    public static String getApiFormattedDate(String string_date) {

        Date d;
        SimpleDateFormat dateFormat, displayDate;
        dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
        String formattedDate = "";
        try {
            d = dateFormat.parse(string_date);

            // The Calendar holds the same instant as the parsed date, so the output time equals
            // the input time.
            Calendar calenderDate = Calendar.getInstance(Locale.getDefault());
            calenderDate.setTime(d);

            displayDate = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault());
            formattedDate = displayDate.format(calenderDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input is returned unchanged
            formattedDate = string_date;
        }

        return formattedDate;

    }
}
