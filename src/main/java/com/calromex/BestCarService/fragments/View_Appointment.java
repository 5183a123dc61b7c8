/*
 * Shows one vehicle appointment read-only. Once the view exists, it decodes the appointment from
 * the hosting activity's "apparray" intent extra as JSON into a VehicleAppointmentList, then fills
 * the inflated layout field by field. Colors come from LoginDetails theme strings and from color
 * strings on the appointment, each passed through Color.parseColor. Labels come from
 * CommonCheck.GetLanguageObject and from stored PreferenceManager strings. Two recycler lists are
 * filled, one with the enabled shop custom options and one with job entries. Both date helpers
 * read their patterns from stored preference keys, so mPref_mgr must be set in Variableinit before
 * either helper runs.
 */
package com.calromex.BestCarService.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.adapters.ViewServiceList_Adapter;
import com.calromex.BestCarService.adapters.View_AppointmentJobs;
import com.calromex.BestCarService.models.ShopCustomOptions;
import com.calromex.BestCarService.models.VehicleAppointmentList;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class View_Appointment extends Fragment {
    /**
     * Assigned at the start of Variableinit, and both date helpers read their SimpleDateFormat
     * patterns through it, so neither helper may be called earlier.
     */
    private PreferenceManager mPref_mgr;
    /**
     * Decoded again each time the view is created; every value shown on screen is read from this
     * object.
     */
    private VehicleAppointmentList mAppointmentDetails;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_view__appointment, container, false);
    }
    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so every findViewById call inside resolves against the finished
        // layout.
        Variableinit(view);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" stamp and reformats it with the pattern stored under
     * And_DateTimeFormat, lowercased so "PM" shows as "pm". Returns null when the input does not
     * parse, and the caller then sets null text.
     */
    private String Changedatetime_Format(String date) {
        String outputDate = null;

        try {
            // The pattern uses "HH", the 0-23 hour, so an input such as
            // "2021-03-04 13:05:00" parses as 1 PM and "12:05:00" as just after noon.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // parse(String) needs only a matching prefix, so trailing text such as fractional
            // seconds is ignored. A null date throws NullPointerException, which is not caught
            // here.
            Date inputDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(mPref_mgr.getString("And_DateTimeFormat", ""));
            outputDate = outputFormat.format(inputDate).toLowerCase();

        } catch (ParseException e) {
            // Only ParseException is caught. Exceptions from an invalid stored pattern or a null
            // input pass on to the caller.
            e.printStackTrace();
        }
        return outputDate;
    }

    @SuppressLint("SetTextI18n")
    private void Variableinit(View view) {
        mPref_mgr = PreferenceManager.getInstance();
        Gson gson = new Gson();
        // The activity's intent must carry extras with an "apparray" JSON string, because every
        // later step reads from the decoded object.
        mAppointmentDetails = gson.fromJson(getActivity().getIntent().getExtras().getString("apparray"), VehicleAppointmentList.class);
        ImageView imgco = view.findViewById(R.id.shopicons); // shop icon view
        ImageView vehicicon = view.findViewById(R.id.caricon);
        TextView selectdate = view.findViewById(R.id.selecteddate); // adddate view
        TextView selecttime = view.findViewById(R.id.selecttime); // addtime view
        TextView shopname = view.findViewById(R.id.shopnames); // shopname view
        TextView vehiclyear = view.findViewById(R.id.vehicleyear); // vehicleyear view
        TextView makename = view.findViewById(R.id.makename); // make textview
        TextView modelname = view.findViewById(R.id.modelname); // model textview
        TextView modifiername = view.findViewById(R.id.modifiername); // modifier textview
        TextView modifierdate = view.findViewById(R.id.modifierdate); // modifier datetimevisw
        TextView statusdescription = view.findViewById(R.id.statusdescription); // status description view
        TextView jobtitle = view.findViewById(R.id.jobtitle); // jobs and package textview
        RecyclerView joblist = view.findViewById(R.id.joblist);
        // A fixed size tells RecyclerView that adapter changes do not alter the list's own size;
        // the service list below sets false instead.
        joblist.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views before recycling them; the service list uses the
        // same limit.
        joblist.setItemViewCacheSize(20);
        joblist.setDrawingCacheEnabled(true);
        joblist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        joblist.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView serviceList = view.findViewById(R.id.servicelist);
        serviceList.setHasFixedSize(false);
        serviceList.setItemViewCacheSize(20);
        serviceList.setDrawingCacheEnabled(true);
        serviceList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        serviceList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ArrayList<ShopCustomOptions> showservice = new ArrayList<>();
        // Copies only options whose IsEnabled equals 1 into fresh objects holding the name,
        // ShopToolsSK and the flag. For example, options flagged 1, 0, 1 give a two-item list. The
        // source list must not be null.
        for (int i = 0; i < mAppointmentDetails.getShopCustomOptions().size(); i++) {
            ShopCustomOptions views = new ShopCustomOptions();
            if (mAppointmentDetails.getShopCustomOptions().get(i).getIsEnabled() == 1) {
                views.setName(mAppointmentDetails.getShopCustomOptions().get(i).getName());
                views.setShopToolsSK(mAppointmentDetails.getShopCustomOptions().get(i).getShopToolsSK());
                views.setIsEnabled(1);
                showservice.add(views);
            }
        }
        serviceList.setAdapter(new ViewServiceList_Adapter(getActivity(), showservice));
        LinearLayout cardinnerlayout = view.findViewById(R.id.cardinnerlayout);
        // Theme colors must be strings that Color.parseColor accepts, such as "#RRGGBB"; any other
        // value throws IllegalArgumentException here and at each later parse.
        cardinnerlayout.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        float topLeft = 20f;
        float topRight = 20f;
        float bottomRight = 20f;
        float bottomLeft = 20f;
        float topLeftY = 20f;
        float topRightY = 20f;
        float bottomRightY = 20f;
        float bottomLeftY = 20f;
        // Corner radii come in x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so eight 20f values round every corner evenly by 20 pixels.
        shape.setCornerRadii(new float[]{topLeft, topLeftY, topRight, topRightY, bottomRight, bottomRightY, bottomLeft, bottomLeftY});
        // Replaces the plain background color set a few lines above with this rounded shape of the
        // same color.
        cardinnerlayout.setBackground(shape);
        selectdate.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        selecttime.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        shopname.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        vehiclyear.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        makename.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        modelname.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        modifiername.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        modifierdate.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        TextView messagetype = view.findViewById(R.id.messagetype);
        RelativeLayout transactionlayout = view.findViewById(R.id.transactionlayout);
        ImageView rectdrawable = view.findViewById(R.id.rectdrawable);
        TextView transid = view.findViewById(R.id.transid);
        TextView transactionamt = view.findViewById(R.id.transAmount);
        TextView transdate = view.findViewById(R.id.transdate);
        TextView paidstatus = view.findViewById(R.id.paidstatus);
        // The transaction panel appears only when a transaction ID is present. Otherwise it is
        // hidden and none of its fields are filled.
        if (!TextUtils.isEmpty(mAppointmentDetails.getTransactionID())) {
            transactionlayout.setVisibility(View.VISIBLE);
            messagetype.setText(CommonCheck.GetLanguageObject("transactiondetails"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            // The panel is white with a 3-pixel border in the theme button color and 20-pixel
            // corners.
            drawable.setStroke(3, Color.parseColor(LoginDetails.getButtonBGColor()));
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(new float[]{20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f});
            transactionlayout.setBackground(drawable);
            transid.setText(CommonCheck.GetLanguageObject("transactionid") + ": " + mAppointmentDetails.getTransactionID());
            // The symbol and amount are joined with no separator, so "$" and "25.00" give
            // "$25.00".
            transactionamt.setText(mAppointmentDetails.getCurrencySymbol() + mAppointmentDetails.getPaymentAmount());
            paidstatus.setText(CommonCheck.GetLanguageObject("status") + ": " + mAppointmentDetails.getPaymentStatus());
            // First converts the UTC stamp to local time with the stored patterns, then reparses
            // that text with the same stored "And_DateTimeMerFormat". If either step fails, the raw
            // or null text of the earlier step is shown.
            String inputdate = ConvertDate(mAppointmentDetails.getTransactionUTCDate());
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat(mPref_mgr.getString("And_DateTimeMerFormat", ""));
                Date date = inputFormat.parse(inputdate);
                // The final display pattern is weekday, full month, day, year, then 12-hour time
                // with a marker. For example, 2021-03-04 13:05 shows as "Thu March 04,2021 01:05
                // PM" in an English locale.
                SimpleDateFormat outputFormat = new SimpleDateFormat("E MMMM dd,yyyy hh:mm a");
                inputdate = outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            transdate.setText(inputdate);
            // The status color is chosen by case-insensitive substring. "success" is checked
            // before "pending", and anything else, such as "Failed", gets red. The status itself
            // must not be null.
            if (mAppointmentDetails.getPaymentStatus().toLowerCase().contains("success")) {
                rectdrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            } else if (mAppointmentDetails.getPaymentStatus().toLowerCase().contains("pending")) {
                rectdrawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
            } else {
                rectdrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            }
        } else transactionlayout.setVisibility(View.GONE);
        // BTGroupSK picks the vehicle icon: 1, 2 and 3 each load a different drawable through
        // Glide. Any other value leaves whatever image the layout already holds.
        if (mAppointmentDetails.BTGroupSK == 1)
            Glide.with(getActivity()).load(R.drawable.ic_vehicle_logo_uinew).into(vehicicon);
        else if (mAppointmentDetails.BTGroupSK == 2)
            Glide.with(getActivity()).load(R.drawable.marinelogo).into(vehicicon);
        else if (mAppointmentDetails.BTGroupSK == 3)
            Glide.with(getActivity()).load(R.drawable.ic_output_onlinepngtools).into(vehicicon);
        // SRC_IN keeps each icon's shape but replaces its colors with the theme button text color.
        imgco.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
        vehicicon.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
        // Each drawable is tinted and placed to the left of its text only when it loaded, which is
        // what the null checks below guard.
        Drawable customdate = getContext().getResources().getDrawable(R.drawable.ic_appdate_ui); // date setup
        Drawable timedraw = getContext().getResources().getDrawable(R.drawable.ic_access_time); // time setup
        if (customdate != null) {
            customdate.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
            selectdate.setCompoundDrawablesWithIntrinsicBounds(customdate, null, null, null);
        }
        if (timedraw != null) {
            timedraw.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
            selecttime.setCompoundDrawablesWithIntrinsicBounds(timedraw, null, null, null);
        }
        // Empty appointment values leave the layout's own text in place; the same rule holds for
        // each later field.
        if (!TextUtils.isEmpty(mAppointmentDetails.getAppointmentDate())) {
            selectdate.setText(mAppointmentDetails.getAppointmentDate());
        }
        // A ShowTime of "0" hides the time line, and any other value shows it. The value must not
        // be null.
        if (mAppointmentDetails.getShowTime().equalsIgnoreCase("0")) selecttime.setVisibility(View.GONE);
        else {
            selecttime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAppointmentDetails.getAppointmentTime())) {
                String time = "";
                // Only the meridiem marker is lowercased, so "10:30 AM" becomes "10:30 am". AM is
                // checked first, so text containing both markers has only AM replaced.
                if (mAppointmentDetails.getAppointmentTime().contains("AM"))
                    time = mAppointmentDetails.getAppointmentTime().replace("AM", "am");
                else if (mAppointmentDetails.getAppointmentTime().contains("PM"))
                    time = mAppointmentDetails.getAppointmentTime().replace("PM", "pm");
                else time = mAppointmentDetails.getAppointmentTime();
                selecttime.setText(time);
            }
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getShop())) {
            shopname.setText(mAppointmentDetails.getShop());
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getStatusCode())) {
            statusdescription.setText(CommonCheck.GetLanguageObject(mAppointmentDetails.getStatusCode()));
            String propertyName = mAppointmentDetails.getStatusCode();
            // The padding depends on the stored string under the status code, which defaults to a
            // single space, not on the translated text shown. Under 11 characters, such as
            // "Confirmed" (9), gets 140 pixels on each side; anything longer gets 40.
            String value = mPref_mgr.getString(propertyName, " ");
            if (value.length() < 11) {
                statusdescription.setPadding(140, 0, 140, 0);
            } else statusdescription.setPadding(40, 0, 40, 0);
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getAppointmentColor())) {
            // "#FFFFFF", in any case, gets a 2-pixel border in the appointment text color. Every
            // other color gets a transparent 2-pixel border. The text color is parsed here even
            // when it is empty.
            if (mAppointmentDetails.getAppointmentColor().equalsIgnoreCase("#FFFFFF")) {
                GradientDrawable statusmodifiershape = new GradientDrawable();
                statusmodifiershape.setShape(GradientDrawable.RECTANGLE);
                statusmodifiershape.setColor(Color.parseColor(mAppointmentDetails.getAppointmentColor()));
                statusmodifiershape.setStroke(2, Color.parseColor(mAppointmentDetails.getAppointmentTextColor()));
                // The corner variables from the card shape are set to the same 20f values, so the
                // status badge is rounded like the card.
                topLeft = 20f;
                topRight = 20f;
                bottomRight = 20f;
                bottomLeft = 20f;
                topLeftY = 20f;
                topRightY = 20f;
                bottomRightY = 20f;
                bottomLeftY = 20f;
                statusmodifiershape.setCornerRadii(new float[]{topLeft, topLeftY, topRight, topRightY, bottomRight, bottomRightY, bottomLeft, bottomLeftY});
                statusdescription.setBackground(statusmodifiershape);
            } else {
                GradientDrawable statusShape = new GradientDrawable();
                statusShape.setShape(GradientDrawable.RECTANGLE);
                statusShape.setColor(Color.parseColor(mAppointmentDetails.getAppointmentColor()));
                statusShape.setStroke(2, Color.TRANSPARENT);
                topLeft = 20f;
                topRight = 20f;
                bottomRight = 20f;
                bottomLeft = 20f;
                topLeftY = 20f;
                topRightY = 20f;
                bottomRightY = 20f;
                bottomLeftY = 20f;
                statusShape.setCornerRadii(new float[]{topLeft, topLeftY, topRight, topRightY, bottomRight, bottomRightY, bottomLeft, bottomLeftY});
                statusdescription.setBackground(statusShape);
            }
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getAppointmentTextColor())) {
            statusdescription.setTextColor(Color.parseColor(mAppointmentDetails.getAppointmentTextColor()));
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getStatusModifierName())) {
            // Splits the name on single spaces. For exactly four or five words it breaks the line
            // after the second word via Html.fromHtml, so "Changed by Front Desk Staff" shows
            // "Changed by" over "Front Desk Staff". Any other word count shows the raw text on one
            // line.
            String modifiername1[] = mAppointmentDetails.getStatusModifierName().split(" ");
            if (modifiername1.length == 5)
                modifiername.setText(Html.fromHtml(modifiername1[0] + " " + modifiername1[1] + " " + "<br/>" + modifiername1[2] + " " + modifiername1[3] + " " + modifiername1[4]));
            else if (modifiername1.length == 4)
                modifiername.setText(Html.fromHtml(modifiername1[0] + " " + modifiername1[1] + " " + "<br/>" + modifiername1[2] + " " + modifiername1[3]));
            else modifiername.setText(mAppointmentDetails.getStatusModifierName());
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getModelYear())) {
            // "dont_know", in any case, hides the year view instead of showing that placeholder.
            if (mAppointmentDetails.getModelYear().equalsIgnoreCase("dont_know"))
                vehiclyear.setVisibility(View.GONE);
            else vehiclyear.setText(mAppointmentDetails.getModelYear());
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getModelName())) {
            modelname.setText(mAppointmentDetails.getModelName());
        }
        if (!TextUtils.isEmpty(mAppointmentDetails.getMake())) {
            makename.setText(mAppointmentDetails.getMake());
        }
        String Propertyname = "Jobs_Packages";
        // The section title is the stored "Jobs_Packages" string, or a single space when none is
        // stored.
        String value = mPref_mgr.getString(Propertyname, " ");
        jobtitle.setText(value);
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            jobtitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        }
        // The job list gets an adapter only when entries exist. With a null or empty list the
        // title is hidden and the list stays without an adapter.
        if (mAppointmentDetails.getAppJobEntry() != null) {
            if (mAppointmentDetails.getAppJobEntry().size() > 0) {
                joblist.setAdapter(new View_AppointmentJobs(getActivity(), mAppointmentDetails.getAppJobEntry()));
            } else jobtitle.setVisibility(View.GONE);
        } else jobtitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mAppointmentDetails.getStatusModifiedDate())) {
            // Uses the fixed input pattern of Changedatetime_Format, unlike the transaction date,
            // whose input pattern is stored.
            modifierdate.setText(Changedatetime_Format(mAppointmentDetails.getStatusModifiedDate()));
        }
    }

    /**
     * Reads a UTC stamp with the stored "And_DateTimeUTCFormat" pattern and writes it with the
     * stored "And_DateTimeMerFormat" pattern. Formatting happens in the device's default zone, so
     * 12:00 UTC comes out as 17:30 on a UTC+5:30 device. Returns null on ParseException; other
     * exceptions pass on to the caller.
     */
    private String ConvertDate(String date) {
        String outputDate = null;

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(mPref_mgr.getString("And_DateTimeUTCFormat", ""));
            // Only the input formatter gets a zone, so parsing treats the text as UTC while the
            // output formatter keeps the default local zone.
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date inputDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(mPref_mgr.getString("And_DateTimeMerFormat", ""));
            outputDate = outputFormat.format(inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;
    }
}
