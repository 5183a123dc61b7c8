/*
 * Static helpers covering several tasks. Three lookups map the same five case-insensitive sound
 * names to a notification sound Uri, a display name and a channel id. Other helpers read language
 * labels from stored JSON, build a Retrofit service and check connectivity. A group of date
 * converters moves strings between fixed patterns and patterns from user preferences, and every
 * converter except Currentdate returns its input unchanged when parsing or formatting fails. The
 * body-type methods re-parse the JSON cached under BODYTYPEGROUP on each call, so they reflect
 * whatever was last stored there.
 */
package com.calromex.BestCarService.Utils;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.inertfaces.RestManager;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.models.NotificationCountResponse;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonCheck {



    /**
     * Deletes the channel whose id is Constants.mChannelId turned into a String, only when that id
     * is nonzero and the channel currently exists. The value 0 is what GetChannelId returns for an
     * unknown sound. These channel calls need Android 8.0 (API 26) or later.
     */
    public static void DeleteNotifyChannel(Context con){
        NotificationManager notificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Constants.mChannelId != 0) {
        NotificationManager notificationManager1 = con.getSystemService(NotificationManager.class);
            if (notificationManager.getNotificationChannel(String.valueOf(Constants.mChannelId)) != null) {
                notificationManager1.deleteNotificationChannel(String.valueOf(Constants.mChannelId));
            }
        }

    }

    public static Uri GetNotificationSound(String c_sound){
        Uri alarmSound = null;
        // Null or empty names fall back to the horn sound rather than returning null.
        if(TextUtils.isEmpty(c_sound)){
            return Uri.parse("android.resource://com.calromex.BestCarService/" + R.raw.horn);
        }

            // Names match case-insensitively, so "ding" yields the ding resource Uri. Any other
            // name leaves alarmSound null, so callers can receive a null Uri.
            if (c_sound.equalsIgnoreCase("ShortBounce")) {
                alarmSound = Uri.parse("android.resource://com.calromex.BestCarService/" + R.raw.short_bounce);
            } else if (c_sound.equalsIgnoreCase("Ding")) {
                alarmSound = Uri.parse("android.resource://com.calromex.BestCarService/" + R.raw.ding);
            } else if (c_sound.equalsIgnoreCase("Blocks")) {
                alarmSound = Uri.parse("android.resource://com.calromex.BestCarService/" + R.raw.blocks);
            } else if (c_sound.equalsIgnoreCase("Horn")) {
                alarmSound = Uri.parse("android.resource://com.calromex.BestCarService/" + R.raw.horn);
            } else if (c_sound.equalsIgnoreCase("Whistle")) {
                alarmSound = Uri.parse("android.resource://com.calromex.BestCarService/" + R.raw.whistle);
            }


        return alarmSound;

    }

    /**
     * Unlike GetNotificationSound, this has no empty check: a null c_sound throws
     * NullPointerException, and an unknown name returns null. Only ShortBounce changes form,
     * becoming "Short bounce".
     */
    public static String GetSoundRealname(String c_sound){
        String real_name=null;
        if (c_sound.equalsIgnoreCase("ShortBounce")) {
            real_name="Short bounce";
        }
        else  if (c_sound.equalsIgnoreCase("Ding")) {
            real_name="Ding";
        }
        else  if (c_sound.equalsIgnoreCase("Blocks")) {
            real_name="Blocks";
        }
        else  if (c_sound.equalsIgnoreCase("Horn")) {
            real_name="Horn";
        }
        else  if (c_sound.equalsIgnoreCase("Whistle")) {
            real_name="Whistle";
        }
        return  real_name;

    }


    /**
     * Maps the same five sound names to fixed int channel ids. Unknown names give 0, which
     * DeleteNotifyChannel treats as no channel, and a null name throws NullPointerException.
     */
    public static int GetChannelId(String c_sound){
        int Channel_id = 0;
        if (c_sound.equalsIgnoreCase("ShortBounce")) {
            Channel_id=120791;
        }
        else  if (c_sound.equalsIgnoreCase("Ding")) {
            Channel_id=230796;
        }
        else  if (c_sound.equalsIgnoreCase("Blocks")) {
            Channel_id=200218;
        }
        else  if (c_sound.equalsIgnoreCase("Horn")) {
            Channel_id=160457;
        }
        else  if (c_sound.equalsIgnoreCase("Whistle")) {
            Channel_id=3011976;
        }
        return  Channel_id;

    }
    /**
     * Looks up one label by key. The stored labels are JSON-unescaped, the first and last
     * characters are cut off, and the rest is parsed as a JSON object. For a stored value
     * "{\"Save\":\"OK\"}" with its outer quotes, unescaping gives "{"Save":"OK"}", trimming gives
     * {"Save":"OK"}, and the key Save returns OK.
     */
    public static String GetLanguageObject(String key){
        String name=null;
        try {
            // the stored labels are an escaped JSON string wrapped in quotes
            JSONObject jsonObj = new JSONObject(org.apache.commons.text.StringEscapeUtils.unescapeJson(LoginDetails.GetLanguageLabelsResponse()).substring(1,StringEscapeUtils.unescapeJson(LoginDetails.GetLanguageLabelsResponse()).length()-1));
            // A missing key or malformed JSON throws JSONException, which the catch turns into a
            // null return.
            name=(jsonObj.getString(key));

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        return name;

    }
    public static RestManager GetServicesUpgrade() {
        // A new OkHttp client and Retrofit instance are built on every call, each with 1000-minute
        // connect, read and write timeouts, so separate RestManager objects share no connection
        // pool.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MINUTES)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .build();

        // Retrofit rejects a base URL that does not end with a slash, so any value given through
        // the property must keep the trailing slash.
        RestManager    services = new Retrofit.Builder()
                // the setting shop.api.url points the app at another server (the stand-in in stubs/)
                .baseUrl(System.getProperty("shop.api.url", "https://service-api.example/mobileapp/shop/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(RestManager.class);

        return services;
    }

    public static boolean isNetworkAvailable(Context con) {

        NetworkInfo activeNetworkInfo=null;
        // Any exception from getSystemService or getActiveNetworkInfo is logged and leaves
        // activeNetworkInfo null, so the method then reports no network.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Parses with the user's display pattern from LoginDetails and outputs the fixed MM-dd-yyyy
     * form. If the pattern is invalid or the string does not parse, the input is returned
     * unchanged.
     */
    public static String getDateFormatforAPI(String dateStr) {

        String reportDate="";
        try {
            SimpleDateFormat secondFormat = new SimpleDateFormat(LoginDetails.getDateDisplayFormat());
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // into the next month or year instead of failing.
            Date d = secondFormat.parse(dateStr);

            SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd-yyyy");
            reportDate = dateformat.format(d);
        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }
    /**
     * Parses fixed MM-dd-yyyy text and re-formats it with the pattern stored under And_DateFormat,
     * which defaults to empty. Any parse or pattern error returns the input as is.
     */
    public static String GetYearMMDD(String dateStr) {

        String reportDate="";
        PreferenceManager  preferenceManager=PreferenceManager.getInstance();
        try {
            SimpleDateFormat secondFormat = new SimpleDateFormat("MM-dd-yyyy");
            Date d = secondFormat.parse(dateStr);

            SimpleDateFormat dateformat = new SimpleDateFormat(preferenceManager.getString("And_DateFormat",""));
            reportDate = dateformat.format(d);
        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }
    /**
     * Same as GetYearMMDD, except the input is read day first as dd-MM-yyyy.
     */
    public static String GetFTYearMMDD(String dateStr) {

        String reportDate="";
        PreferenceManager  preferenceManager=PreferenceManager.getInstance();
        try {
            SimpleDateFormat secondFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date d = secondFormat.parse(dateStr);

            SimpleDateFormat dateformat = new SimpleDateFormat(preferenceManager.getString("And_DateFormat",""));
            reportDate = dateformat.format(d);
        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }

    /**
     * The input is always read as MM-dd-yyyy, and with no display format it comes back untouched.
     * A display format of exactly MM-dd-yyyy keeps month first. Any other non-empty format
     * produces dd-MM-yyyy, whatever that format actually is.
     */
    public static String getDateFormatforView(String dateStr) {

        String reportDate=dateStr;
        try {
            SimpleDateFormat secondFormat = new SimpleDateFormat("MM-dd-yyyy");


            if(!TextUtils.isEmpty(LoginDetails.getDateDisplayFormat())) {
                if (LoginDetails.getDateDisplayFormat().equals("MM-dd-yyyy")) {
                    // Parsing and formatting with the same pattern still normalizes the text; for
                    // example, a month written as 1 comes back as 01.
                    Date d = secondFormat.parse(dateStr);

                    SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd-yyyy");
                    reportDate = dateformat.format(d);


                } else {
                    Date d = secondFormat.parse(dateStr);
                    SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                    reportDate = dateformat.format(d);
                }
            }
        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }
    /**
     * Expects text in the form produced by Date.toString and returns the full month name and year.
     * Parsing uses the default locale, so under a non-English locale the English day and month
     * names do not parse and the input is returned.
     */
    public static String getDateFormatforDate(String dateStr) {
        String reportDate="";
        try {

            SimpleDateFormat secondFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");

            Date d = secondFormat.parse(dateStr);
            SimpleDateFormat dateformat = new SimpleDateFormat("MMMM yyyy");
            reportDate = dateformat.format(d);

        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }
    /**
     * Adds one hour to a yyyy-MM-dd HH:mm time, carrying across day boundaries: 10:30 becomes
     * 11:30, and 23:30 becomes 00:30 on the following day.
     */
    public static String getFinishedTime(String dateStr) {

        String reportDate="";
        try {


            SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d = secondFormat.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.HOUR, 1);
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            reportDate = dateformat.format(cal.getTime());
        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }
    /**
     * Applies the same one-hour shift, but uses the caller's pattern for both parsing and output.
     * If that pattern has no hour field, the added hour does not show in the result.
     */
    public static String getFinishedTimeNew(String dateStr,String Format) {

        String reportDate="";
        try {


            SimpleDateFormat secondFormat = new SimpleDateFormat(Format);
            Date d = secondFormat.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.HOUR, 1);
            SimpleDateFormat dateformat = new SimpleDateFormat(Format);

            reportDate = dateformat.format(cal.getTime());
        }
        catch (Exception Ex){
            return dateStr;
        }
        return reportDate;
    }


    /**
     * Converts yyyy-MM-dd text into the And_DateFormat preference pattern, returning the input
     * when parsing or the stored pattern fails.
     */
    public  static  String ChangeCalendarformat(String dateStr){
        PreferenceManager  preferenceManager=PreferenceManager.getInstance();
        String reportDate="";
        try {
            SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = secondFormat.parse(dateStr);
            SimpleDateFormat dateformat = new SimpleDateFormat(preferenceManager.getString("And_DateFormat",""));
            reportDate = dateformat.format(d);
        }
        catch (Exception Ex){
            return dateStr;
        }

        return reportDate;

    }

    /**
     * Formats in the device's default time zone. Unlike the converters above, it has no catch
     * around the formatting.
     */
    public static String Currentdate(Date curr_date){
        // HH is the 24-hour clock, so 13:05 and 01:05 format differently.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curr_date);
    }

    /**
     * Parses the JSON cached under BODYTYPEGROUP and returns the group list inside it. Something
     * must have been stored first: Gson returns null for the empty default, and the
     * getBodyTypeGroup call then throws NullPointerException.
     */
    public static ArrayList<BodyTypeGroup> GetBodyTypeReturn(){
        PreferenceManager  preferenceManager=PreferenceManager.getInstance();
        Gson gson = new Gson();
        ArrayList<BodyTypeGroup> bodyTypeGroupArrayList = new ArrayList<BodyTypeGroup>();
        NotificationCountResponse bodyTypeGroups= gson.fromJson(preferenceManager.getString("BODYTYPEGROUP",""), NotificationCountResponse.class);
        bodyTypeGroupArrayList=bodyTypeGroups.getBodyTypeGroup();
        return bodyTypeGroupArrayList;

    }
    /**
     * Counts groups whose status equals "1" case-insensitively; for statuses 1, 0, 1 the result is
     * 2. It has the same storage precondition as GetBodyTypeReturn.
     */
    public static int GetBodyTypeReturnCount(){
        int pos=0;
        PreferenceManager  preferenceManager=PreferenceManager.getInstance();
        Gson gson = new Gson();
        ArrayList<BodyTypeGroup> bodyTypeGroupArrayList = new ArrayList<BodyTypeGroup>();
        NotificationCountResponse bodyTypeGroups= gson.fromJson(preferenceManager.getString("BODYTYPEGROUP",""), NotificationCountResponse.class);
        bodyTypeGroupArrayList=bodyTypeGroups.getBodyTypeGroup();
        for(BodyTypeGroup typeGroup:bodyTypeGroupArrayList){
            if(typeGroup.getStatus().equalsIgnoreCase("1")){
                pos=pos+1;
            }
        }
        return pos;

    }
    /**
     * Returns name#SK for the last group with status "1", because each match overwrites value. For
     * enabled groups A with SK 5 and then B with SK 9, it returns B#9; with no enabled group it
     * returns null.
     */
    public static String GetEnabledBodyTypeSk(){
        String value=null;
        PreferenceManager  preferenceManager=PreferenceManager.getInstance();
        Gson gson = new Gson();
        ArrayList<BodyTypeGroup> bodyTypeGroupArrayList = new ArrayList<BodyTypeGroup>();
        NotificationCountResponse bodyTypeGroups= gson.fromJson(preferenceManager.getString("BODYTYPEGROUP",""), NotificationCountResponse.class);
        bodyTypeGroupArrayList=bodyTypeGroups.getBodyTypeGroup();
        for(BodyTypeGroup typeGroup:bodyTypeGroupArrayList){
            if(typeGroup.getStatus().equalsIgnoreCase("1")){
                value=typeGroup.getBTGroupName()+"#"+typeGroup.getBTGroupSK();
            }
        }
        return value;

    }

}
