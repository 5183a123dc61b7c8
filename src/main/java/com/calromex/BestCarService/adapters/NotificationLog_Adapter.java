/*
 * Shows a log of notifications, each row holding two cards. Notifications of type "APPTRANS" use
 * the transaction card, all others use the general message card, and the card not in use is
 * hidden. Dates arrive in UTC and are converted with patterns from stored preferences, through
 * ConvertDate and, for general cards, also through ChangeDate. Titles and information keys pass
 * through CommonCheck.GetLanguageObject before display. Tapping a general card sends the row
 * position, stored as the card's tag during bind, to the listener given to the constructor.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.NotificationLog_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.NotificationLog_Response;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class NotificationLog_Adapter extends RecyclerView.Adapter<NotificationLog_Adapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<NotificationLog_Response.ListOfNotificationLogs> mNotify_ListArray;
    private PreferenceManager mPref_Mgr;
    /**
     * Receives the adapter position of each tapped general card.
     */
    private NotificationLog_Onclick mNotification_Onclick;

    public NotificationLog_Adapter(Context context, ArrayList<NotificationLog_Response.ListOfNotificationLogs> notify_ListArray, NotificationLog_Onclick listener) {
        this.mContext = context;
        this.mNotify_ListArray = notify_ListArray;
        this.mNotification_Onclick = listener;
        mPref_Mgr = PreferenceManager.getInstance();
    }

    /**
     * Holds the views of both cards; only the general card gets a click listener, and it reads the
     * row position from the view's tag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private CardView mParentCard_Layout , mAppTransLayout;
        private TextView mMessage_Type,mAppTransAmount,mAppTransId, mAppTransStatus,mAppTransDate,mAppMessageType ;
        private TextView mMessage_Content,mMessageFrom;
        private TextView mMessageDate;
        private ImageView mRect_Icon, mAppRectIcon;

        public MyViewHolder(View view) {
            super(view);

            mAppTransLayout = view.findViewById(R.id.apptranscardlayout);
            mAppRectIcon = view.findViewById(R.id.apprectdrawable);
            mAppMessageType = view.findViewById(R.id.appmessagetype);
            mAppTransAmount = view.findViewById(R.id.transAmount);
            mAppTransId = view.findViewById(R.id.transid);
            mAppTransStatus = view.findViewById(R.id.paidstatus);
            mAppTransDate = view.findViewById(R.id.transdate);


            mParentCard_Layout = view.findViewById(R.id.parentcardlayout);
            mRect_Icon = view.findViewById(R.id.rectdrawable);
            mMessage_Type = view.findViewById(R.id.messagetype);
            mMessageDate = view.findViewById(R.id.messagedate);
            mMessage_Content = view.findViewById(R.id.messagecontent);
            mMessageFrom = view.findViewById(R.id.messagefrom);
            // The holder itself is the listener, so onClick receives the card view whose tag
            // onBindViewHolder set.
            mParentCard_Layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The tag is the position stored at bind time; the cast unboxes it back to an int.
            int getTag = (int) view.getTag();

            // Only the general card's id is handled, so the listener is called for that card
            // alone.
            switch (view.getId()) {

                case R.id.parentcardlayout:
                    mNotification_Onclick.onMethodNotification_Callback(getTag);
                    break;
            }
        }
    }



    /**
     * Parses the time as UTC with the "And_DateTimeUTCFormat" preference, then formats it with
     * "And_DateTimeMerFormat" in the device's default zone; a UTC time of 14:00 therefore shows as
     * 19:30 on a device in a UTC+5:30 zone. Returns null when parsing fails.
     */
    private String ConvertDate(String time){

        Date oldDate;
        String newSendDate = null;

        try {

            SimpleDateFormat oldFormated = new SimpleDateFormat(mPref_Mgr.getString("And_DateTimeUTCFormat", ""));
            oldFormated.setTimeZone(TimeZone.getTimeZone("UTC"));
            oldDate = oldFormated.parse(time);
            SimpleDateFormat sendFormated = new SimpleDateFormat(mPref_Mgr.getString("And_DateTimeMerFormat", ""));
            newSendDate = sendFormated.format(oldDate);

        }catch (ParseException e) {
            e.printStackTrace();
        }

        return newSendDate;
    }

    /**
     * Parses and formats again with the "And_DateFormat" pattern only. DateFormat.parse(String)
     * may stop before the end of the text, so when a ConvertDate result begins with the date, only
     * that part is kept. For example, pattern "dd/MM/yyyy" on "05/03/2021 02:30 PM" gives
     * "05/03/2021". Returns null on failure.
     */
    public String ChangeDate(String date) {
        Date oldDate = null;
        String newDate = null;
        // ConvertDate yields null when the date could not be parsed
        if (date == null) {
            return null;
        }
        try {
            oldDate = new SimpleDateFormat(mPref_Mgr.getString("And_DateFormat", "")).parse(date);
            newDate = new SimpleDateFormat(mPref_Mgr.getString("And_DateFormat", "")).format(oldDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The type comparison ignores case, so "apptrans" also selects the transaction card.
        if ((mNotify_ListArray.get(position).getNotificationType().equalsIgnoreCase("APPTRANS"))){

            // Visibility of both cards is set on every bind because recycled rows move between the
            // two kinds.
            holder.mParentCard_Layout.setVisibility(View.GONE);
            holder.mAppTransLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getTitle())) {
                holder.mAppMessageType.setText(CommonCheck.GetLanguageObject(mNotify_ListArray.get(position).getTitle()));
            }

            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getUTCDate())) {

                String getDate = ConvertDate(mNotify_ListArray.get(position).getUTCDate());

                // Parses ConvertDate's output back with the same stored "And_DateTimeMerFormat".
                // When parsing fails, or getDate is null, the exception is caught and the
                // unconverted value is shown instead.
                SimpleDateFormat mSourceDateFormat = new SimpleDateFormat(mPref_Mgr.getString("And_DateTimeMerFormat", ""));
                try {
                    Date parsedate = mSourceDateFormat.parse(getDate);
                    // Output gives the short weekday, full month name, day, a comma, the year,
                    // then 12-hour time with an AM/PM marker, using the default locale.
                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("E MMMM dd,yyyy hh:mm a");
                    getDate = outputDateFormat.format(parsedate);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                holder.mAppTransDate.setText(getDate);
            }

            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getInformation())) {
                holder.mAppTransAmount.setText(mNotify_ListArray.get(position).getInformation());
            }

            // The description must hold the transaction id and status joined by "::"; "TX1::Paid"
            // gives id "TX1" and status "Paid".
            String[] totalData = mNotify_ListArray.get(position).getDescription().split("::");

            holder.mAppTransId.setText(CommonCheck.GetLanguageObject("transactionid") + ": " + totalData[0]);
            holder.mAppTransStatus.setText(CommonCheck.GetLanguageObject("status") + ": " + totalData[1]);

            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getColor())) {
                holder.mAppRectIcon.setColorFilter(Color.parseColor(mNotify_ListArray.get(position).getColor()), PorterDuff.Mode.SRC_IN);
            }

            holder.mAppTransLayout.setTag(position);

        }else{

            holder.mParentCard_Layout.setVisibility(View.VISIBLE);
            holder.mAppTransLayout.setVisibility(View.GONE);

            // For ASKM and OFFPRO, each "XXXX" in the translated information is replaced with
            // getReplaceText(), so "Offer from XXXX" with replace text "the garage" becomes "Offer
            // from the garage". All other types show the translated text unchanged.
            if (mNotify_ListArray.get(position).getNotificationType().equalsIgnoreCase("ASKM")) {
                String information = CommonCheck.GetLanguageObject(mNotify_ListArray.get(position).getInformation()).replace("XXXX", mNotify_ListArray.get(position).getReplaceText());
                holder.mMessageFrom.setText(information);
            } else if (mNotify_ListArray.get(position).getNotificationType().equalsIgnoreCase("OFFPRO")) {
                String information = CommonCheck.GetLanguageObject(mNotify_ListArray.get(position).getInformation()).replace("XXXX", mNotify_ListArray.get(position).getReplaceText());
                holder.mMessageFrom.setText(information);
            } else {
                holder.mMessageFrom.setText(CommonCheck.GetLanguageObject(mNotify_ListArray.get(position).getInformation()));
            }


            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getTitle())) {
                holder.mMessage_Type.setText(CommonCheck.GetLanguageObject(mNotify_ListArray.get(position).getTitle()));
            }

            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getUTCDate())) {
                String getDate = ConvertDate(mNotify_ListArray.get(position).getUTCDate());
                // Two steps: ConvertDate turns the UTC value into the "And_DateTimeMerFormat"
                // layout, then ChangeDate keeps the part that matches the date pattern.
                String date = ChangeDate(getDate);
                holder.mMessageDate.setText(date);
            }


            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getDescription())) {
                // The description is read as HTML, then Linkify.ALL turns any web, email, phone
                // and map-address matches in the rendered text into links.
                holder.mMessage_Content.setText(Html.fromHtml(mNotify_ListArray.get(position).getDescription()));
                Linkify.addLinks(holder.mMessage_Content, Linkify.ALL);
            }

            // The color must be a string Color.parseColor accepts, such as "#FF0000"; otherwise it
            // throws IllegalArgumentException.
            if (!TextUtils.isEmpty(mNotify_ListArray.get(position).getColor())) {
                holder.mRect_Icon.setColorFilter(Color.parseColor(mNotify_ListArray.get(position).getColor()), PorterDuff.Mode.SRC_IN);
            }

            // The tag stores the position that onClick reads back when this card is tapped.
            holder.mParentCard_Layout.setTag(position);

        }

    }


    @Override
    public int getItemCount() {


        return mNotify_ListArray.size();
    }
}
