/*
 * Runs the signed-in home screen. It holds a tab pager with a home page, an optional tools page, a
 * vehicle list page and a profile page, and a toolbar whose logo, title, colours and notification
 * badge follow the selected tab. When the network is available on resume, it calls a
 * notification-count service and copies the reply into preference keys and into static fields read
 * elsewhere, such as ToolsPage.mLocation_Count and Constants.mBackground_Source. VariableInit
 * styles the window from LoginDetails getters, and a reply with a true login status reruns it
 * through storeInPref. The offers service feeds the static tool list mStrArray before
 * setupViewPager builds the pager, and Constants.mTab_Click with Constants.mTab_Loading picks the
 * page that opens first. A local broadcast receiver turns push broadcasts into notifications while
 * the activity is in the foreground.
 */
package com.calromex.BestCarService.VehicleScroll;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.VehicleType_Onclick;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.NotificationUtils;
import com.calromex.BestCarService.activity.MenuHomePage;
import com.calromex.BestCarService.activity.Notification_View;
import com.calromex.BestCarService.activity.ToolsPage;
import com.calromex.BestCarService.adapters.Dashboard_Pager_Adapter;
import com.calromex.BestCarService.adapters.No_Tools_Pager_Adapter;
import com.calromex.BestCarService.adapters.VehicleType_Adapter;
import com.calromex.BestCarService.fragments.FragmentProfile;
import com.calromex.BestCarService.fragments.VehicleListFragment;
import com.calromex.BestCarService.mapLocation.LocationService;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.models.ListOfOffers_Request;
import com.calromex.BestCarService.models.NotificationCountResponse;
import com.calromex.BestCarService.models.NotifyLgContReq;
import com.calromex.BestCarService.models.Offers_output;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the notification badge and the filter icon. It also
 * implements VehicleType_Onclick, so the vehicle-type dialog can report the picked grid position
 * back to onMethodCallbackType.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, VehicleType_Onclick {
    
    /**
     * Singleton preference store. Replies from both services are written through it under string
     * keys, and toolbar titles, toasts and dialog labels are read back from it by key with a
     * single-space default.
     */
    PreferenceManager mPrefsMgr;
    /**
     * Static, so it holds the filter container found by the latest VariableInit call. The tab
     * handlers show it on the vehicle page only when mVehicletypeCount is above 1.
     */
    public  static RelativeLayout mVehicleFilter;
    private ImageView mFilterIcon;
    ImageView mApp_Logo;
    TextView mToolbar_Title;
    TabLayout mTablayout;
    ViewPager mViewpager;
    /**
     * Dialog from the most recent LoadVehicleType call; onMethodCallbackType dismisses it after
     * broadcasting the pick.
     */
    private Dialog mDialogType;
    TextView mBadge_notification;
    RelativeLayout  mBadge_Notification_layout;
    public static boolean isPause = true;
    /**
     * Number of body-type groups, set from CommonCheck.GetBodyTypeReturn() after a notification
     * reply that lists at least one group. The tab code shows the filter for 2 or more and hides
     * it for exactly 1; at 0 it leaves the filter's visibility unchanged.
     */
    public static int mVehicletypeCount=0;
    /**
     * Built in onCreate, registered in onResume for two actions and unregistered in onPause, so it
     * receives broadcasts only between those two calls.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Shared Gson instance used to parse the saved tool list and to serialise the language labels.
     */
    Gson aGson = new Gson();
    /**
     * Replaced in LoadVehicleType by the same list handed to the dialog adapter.
     * onMethodCallbackType looks up the picked position here, so both must refer to one list.
     */
    private ArrayList<BodyTypeGroup>mBodyTypeArray=new ArrayList<>();
    /**
     * Static tool-code list, rebuilt before each pager setup in this class. Each rebuild starts
     * with "HRSLoc" and "FAQ", then appends enabled, recognised tool codes in the order the server
     * sent them.
     */
    public static ArrayList<String> mStrArray;
    public static  boolean isVisible = false;

    /**
     * Sets the layout, clears the "FromAddCustVehicle" preference flag, copies the saved
     * background image source into Constants, and builds the broadcast receiver before binding
     * views. The notification service is first called from onResume, not from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment2);
        isVisible = true;
        mPrefsMgr = PreferenceManager.getInstance();
        PreferenceManager.getInstance();
        mPrefsMgr = PreferenceManager.getInstance();
        mPrefsMgr.setBoolean("FromAddCustVehicle",false);
        // VariableInit chooses between a downloaded background and the plain HomeBGColor by
        // whether Constants.mBackground_Source is empty, so the value must be set before
        // VariableInit runs below.
        Constants.mBackground_Source = LoginDetails.getAPPBackground();
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            // Dispatches on the action. "registrationComplete" subscribes to the "global"
            // messaging topic, and "pushNotification" turns the broadcast's "title" and "message"
            // extras into a notification through NotificationUtils.
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push message is received
                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");
                    intent.getStringExtra("images");
                    NotificationUtils mNotifyUtils = new NotificationUtils(context);
                    // resultIntent is the same object as the received broadcast, so the flags are
                    // set on it directly. FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK
                    // makes any activity launched from it start in a fresh task, with the old task
                    // cleared.
                    Intent resultIntent = intent;
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mNotifyUtils.showNotificationMessage(title, message, resultIntent);
                }
            }
        };
        // Binds views and applies colours from values saved by an earlier session; a fresh
        // notification reply with a true login status later reruns this through storeInPref.
        VariableInit();
    }

    /**
     * Posts the customer key, locale, and the last known modification and language dates to the
     * notification-count service, then handles the reply asynchronously. The callback can update
     * views because Retrofit delivers its Android callbacks on the main thread.
     */
    private void Load_notification(){
        int CustomerSK= LoginDetails.getCUSTOMERSK();
        NotifyLgContReq NLGN= new NotifyLgContReq();
        NLGN.setCustomerSK(String.valueOf(CustomerSK));
        NLGN.setLocaleCode(Preference_Lang.GetSelectedLanguage());
        NLGN.setLastReturnDate(LoginDetails.getModified_Date());
        NLGN.setLanguageDate(Preference_Lang.GetLanguageModified_Date());
        // "Y" asks the service to include the language labels in the same reply.
        NLGN.setNeedLangaugeLabel("Y");
        NLGN.setDeviceType("Android");
        Call<NotificationCountResponse> response= CommonCheck.GetServicesUpgrade().getNotificationLogCount(NLGN);
        response.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                // Only HTTP 200 is handled. Any other status, a null body or an empty server
                // message leaves the preferences and the badge as they were.
                if (response.code() == 200) {
                    NotificationCountResponse mResMsg=response.body();
                    if (mResMsg !=null){
                        // getServerMsg() is dereferenced without a null check, so a 200 reply must
                        // carry a server message object; TextUtils.isEmpty covers a null or empty
                        // text inside it.
                        if (!TextUtils.isEmpty(mResMsg.getServerMsg().getMsg())){
                            if (mResMsg.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                mPrefsMgr.setString("NotificationSound", mResMsg.NotifSoundName);
                                // The whole reply is stored as JSON under "BODYTYPEGROUP" before
                                // the count is taken. The count comes from
                                // CommonCheck.GetBodyTypeReturn(), not from this reply's list. An
                                // empty group list leaves both the stored groups and
                                // mVehicletypeCount as they were.
                                if (mResMsg.getBodyTypeGroup().size() > 0) {
                                    mPrefsMgr.setString("BODYTYPEGROUP", new Gson().toJson(mResMsg));
                                    mVehicletypeCount = CommonCheck.GetBodyTypeReturn().size();
                                }
                                // The static counters on ToolsPage fall back to 0 when the reply
                                // leaves them empty. A non-numeric value makes Integer.parseInt
                                // throw NumberFormatException inside this callback, and the
                                // remaining writes are skipped.
                                if (!TextUtils.isEmpty(mResMsg.getLocationCount())) {
                                    ToolsPage.mLocation_Count = Integer.parseInt(mResMsg.getLocationCount());
                                }else{
                                    ToolsPage.mLocation_Count = 0;
                                }
                                if (!TextUtils.isEmpty(mResMsg.getLocationSK())) {
                                    ToolsPage.mLocationSK = Integer.parseInt(mResMsg.getLocationSK());
                                }else{
                                    ToolsPage.mLocationSK = 0;
                                }
                                // The labels are stored twice: the structured object under
                                // "LanguageLabels" and the Android label payload under
                                // "LanguageLabelsString".
                                if (!TextUtils.isEmpty(mResMsg.getLanguageLabelsAndroid())) {
                                    mPrefsMgr.setString("LanguageLabels", aGson.toJson(mResMsg.getLanguageLabels()));
                                    mPrefsMgr.setString("LanguageLabelsString", new Gson().toJson(mResMsg.getLanguageLabelsAndroid()));
                                }
                                // getLanguageLabels() is dereferenced even when the Android label
                                // text was empty, so the reply must always carry a labels object.
                                if (!TextUtils.isEmpty(mResMsg.getLanguageLabels().getLanguageDate())) {
                                    mPrefsMgr.setString("LanguageDate ", mResMsg.getLanguageLabels().getLanguageDate());
                                }
                                if (!TextUtils.isEmpty(mResMsg.getSelectedLanguage())) {
                                    mPrefsMgr.setString("Selected_languag", mResMsg.getSelectedLanguage());
                                }
                                // This block runs only when the reply names a customer. Non-empty
                                // fields overwrite the saved values and empty fields keep earlier
                                // ones, except PreferredLocation, which falls back to a single
                                // space.
                                if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getCustomerSK())) {
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getPreferredLocation())) {
                                        mPrefsMgr.setString("PreferredLocation", mResMsg.getLoginReturn().getPreferredLocation());
                                    }else{
                                        mPrefsMgr.setString("PreferredLocation", " ");
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getIsSingleShop())) {
                                        mPrefsMgr.setString("IsSingleShop", mResMsg.getLoginReturn().getIsSingleShop());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().CompanyName)) {
                                        mPrefsMgr.setString("CompanyName", mResMsg.getLoginReturn().CompanyName);
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getHomeBGColor())) {
                                        mPrefsMgr.setString("HomeBGColor", mResMsg.getLoginReturn().getHomeBGColor());
                                    }
                                    // WebURL is written only when Listtype is present, and without
                                    // an emptiness check of its own.
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getListtype())) {
                                        mPrefsMgr.setString("Listtype", mResMsg.getLoginReturn().getListtype());
                                        mPrefsMgr.setString("WebURL", mResMsg.getLoginReturn().getWebURL());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getModified_Date())) {
                                        mPrefsMgr.setString("Modified_Date", mResMsg.getLoginReturn().getModified_Date());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getParentShopSK()))
                                        mPrefsMgr.setString("ParentShopSK", mResMsg.getLoginReturn().getParentShopSK());

                                    //And_DateTime_Format
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getDateDisplayFormat())) {
                                        // Each date and time format key with the And_ prefix is
                                        // overwritten only by a non-empty value, so an empty field
                                        // keeps the format from an earlier reply.
                                        mPrefsMgr.setString("And_DateFormat", mResMsg.getLoginReturn().getDateDisplayFormat());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getTimeDisplayFormat())) {
                                        mPrefsMgr.setString("And_TimeFormat", mResMsg.getLoginReturn().getTimeDisplayFormat());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getDateTimeDisplayFormat())) {
                                        mPrefsMgr.setString("And_DateTimeFormat", mResMsg.getLoginReturn().getDateTimeDisplayFormat());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                        mPrefsMgr.setString("And_DateTimeMerFormat", mResMsg.getLoginReturn().getAnd_DateTimeMerFormat());
                                    }
                                    if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                        mPrefsMgr.setString("And_DateTimeUTCFormat", mResMsg.getLoginReturn().getAnd_DateTimeUTCFormat());
                                    }
                                    // A true login status refreshes the profile image, the
                                    // background image and the full profile through storeInPref,
                                    // which restyles the screen by rerunning VariableInit. A false
                                    // status skips those writes and fetches the offer list
                                    // instead.
                                    if (mResMsg.getLoginReturn().isStatus()) {
                                        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getProfileImage())) {
                                        mPrefsMgr.setString("profilelogo", mResMsg.getLoginReturn().getProfileImage());
                                        }else{
                                            mPrefsMgr.setString("profilelogo", " ");
                                        }
                                        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getBackgroundImage())) {
                                            mPrefsMgr.setString("BackgroundImage", mResMsg.getLoginReturn().getBackgroundImage());
                                            // Constants.mBackground_Source is kept in step with
                                            // the saved key, so the VariableInit run at the end of
                                            // storeInPref loads this image. An empty value clears
                                            // it, and VariableInit then paints HomeBGColor
                                            // instead.
                                            Constants.mBackground_Source = mResMsg.getLoginReturn().getBackgroundImage();
                                        }else{
                                            mPrefsMgr.setString("BackgroundImage", "");
                                            Constants.mBackground_Source = "";
                                        }

                                        // store details in Prefs
                                        storeInPref(mResMsg);
                                    } else {
                                        // Call Offers api
                                        Get_offer_List_Api();
                                    }
                                }
                                // The entire reply is also kept under "vehiclecolor". This happens
                                // for every successful reply, whether or not the customer block
                                // above ran.
                                Gson gson_ = new Gson();
                                String json_vehiclecolor = gson_.toJson(mResMsg);
                                mPrefsMgr.setString("vehiclecolor", json_vehiclecolor);
                                // The badge text comes from the unread count. 0 hides the badge, 1
                                // to 9 show the number, and anything above 9 shows the number
                                // followed by a plus sign, so a count of "12" becomes "12+". The
                                // count must parse as an integer, or the callback throws here.
                                int mCount = Integer.parseInt(mResMsg.getCount());
                                if (mCount > 9) {
                                    mBadge_notification.setVisibility(View.VISIBLE);
                                    mBadge_notification.setText(String.valueOf(mCount)+"+");
                                }else if(mCount == 0){
                                    mBadge_notification.setVisibility(View.GONE);
                                }else{
                                    mBadge_notification.setVisibility(View.VISIBLE);
                                    mBadge_notification.setText(String.valueOf(mCount));
                                }

                                // The launcher icon badge is cleared first and reapplied only for
                                // a positive count, so a count of 0 leaves no icon badge.
                                ShortcutBadger.removeCount(MainActivity.this);
                                if (Integer.parseInt(mResMsg.getCount()) > 0) {
                                    ShortcutBadger.applyCount(MainActivity.this, Integer.parseInt(mResMsg.getCount()));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {
                // A network or parsing failure is only logged; the on-screen badge keeps whatever
                // the last successful reply set.
                Log.e("response",String.valueOf(t.getMessage()));
            }
        });
    }

   /**
    * VariableInit attaches this listener to badge_view and filters; any other view id falls
    * through without effect.
    */
   @Override
    public void onClick(View view) {
       switch (view.getId()){

          case R.id.badge_view:
              Intent mNotify = new Intent(MainActivity.this,Notification_View.class);
              startActivity(mNotify);
              break;

           case R.id.filters:
               LoadVehicleType();
               break;
       }

    }

    /**
     * Copies the login-return profile, theme colours, units and flags into preferences, then
     * reruns VariableInit so the window picks up the new values. It is called only from the
     * notification reply, and only when the login status is true.
     */
    private void storeInPref(NotificationCountResponse mResMsg) {


        // The shop and customer keys are parsed as integers; a non-numeric value throws here, and
        // none of the later keys are written.
        mPrefsMgr.setInt("ShopCustomerSK",Integer.parseInt(mResMsg.getLoginReturn().getShopSK()));
        mPrefsMgr.setInt("CustomerSK",Integer.parseInt(mResMsg.getLoginReturn().getCustomerSK()));
        // The display name joins the first and last name with one space, so "X" and "Y" give "X
        // Y".
        mPrefsMgr.setString("Name",mResMsg.getLoginReturn().getFirstName()+" "+mResMsg.getLoginReturn().getLastName());
        mPrefsMgr.setString("Customerid",mResMsg.getLoginReturn().getCustomerID());
        mPrefsMgr.setString("Mobile",mResMsg.getLoginReturn().getMobileNo());

        //LocaleCode
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getLocaleCode())) {
            mPrefsMgr.setString("LocaleCode", mResMsg.getLoginReturn().getLocaleCode());
        }else{
            mPrefsMgr.setString("LocaleCode", "");
        }

        //DateDisplayFormat
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getDateDisplayFormat())) {
            // Missing display formats fall back to "MM-dd-yyyy" for dates and "HH:mm" for times,
            // so both keys hold a pattern after this method runs.
            mPrefsMgr.setString("DateDisplayFormat", mResMsg.getLoginReturn().getDateDisplayFormat());
        }else{
            mPrefsMgr.setString("DateDisplayFormat", "MM-dd-yyyy");
        }

        //TimeDisplayFormat
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getTimeDisplayFormat())) {
            mPrefsMgr.setString("TimeDisplayFormat", mResMsg.getLoginReturn().getTimeDisplayFormat());
        }else{
            mPrefsMgr.setString("TimeDisplayFormat", "HH:mm");
        }

        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getAppName())) {
            mPrefsMgr.setString("AppName", mResMsg.getLoginReturn().getAppName());
        }else{
            mPrefsMgr.setString("AppName", "");
        }

        // A colour value is accepted only when it is non-empty, exactly 7 characters long and
        // starts with "#": "#1A2B3C" passes, while "#FFF" and "1A2B3C4" fail. HomeBGColor has no
        // fallback here, so a failing value keeps the one Load_notification saved without this
        // length check.
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getHomeBGColor()) && mResMsg.getLoginReturn().getHomeBGColor().length() == 7 && mResMsg.getLoginReturn().getHomeBGColor().startsWith("#")) {
            mPrefsMgr.setString("HomeBGColor", mResMsg.getLoginReturn().getHomeBGColor());
        }

        //TabFontColor    //TabText color
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getTabFontColor()) && mResMsg.getLoginReturn().getTabFontColor().length() == 7 &&  mResMsg.getLoginReturn().getTabFontColor().startsWith("#")) {
            mPrefsMgr.setString("TabFontColor", mResMsg.getLoginReturn().getTabFontColor());
        }else{
            // When the check fails, each of these colour keys gets a fixed default instead, so
            // later Color.parseColor calls on it receive a parseable value.
            mPrefsMgr.setString("TabFontColor", "#FFFFFF");
        }

        //TitleFontColor    //TitleFont color
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getTitleTextColor()) && mResMsg.getLoginReturn().getTitleTextColor().length() == 7 && mResMsg.getLoginReturn().getTitleTextColor().startsWith("#")) {
            mPrefsMgr.setString("TitleTextColor", mResMsg.getLoginReturn().getTitleTextColor());
        }else{
            mPrefsMgr.setString("TitleTextColor", "#4d4d4d");
        }

        //SubTitleFontColor    //SubTitle Font Color
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getSubTitleTextColor()) && mResMsg.getLoginReturn().getSubTitleTextColor().length() == 7 && mResMsg.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
            mPrefsMgr.setString("SubTitleTextColor", mResMsg.getLoginReturn().getSubTitleTextColor());
        }else{
            mPrefsMgr.setString("SubTitleTextColor", "#000000");
        }

        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getButtonBGColor()) && mResMsg.getLoginReturn().getButtonBGColor().length() == 7 &&  mResMsg.getLoginReturn().getButtonBGColor().startsWith("#")) {
            mPrefsMgr.setString("ButtonBGColor", mResMsg.getLoginReturn().getButtonBGColor());
        }else{
            mPrefsMgr.setString("ButtonBGColor", "#68B4DD");
        }

        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getButtonTextColor()) && mResMsg.getLoginReturn().getButtonTextColor().length() == 7 &&  mResMsg.getLoginReturn().getButtonTextColor().startsWith("#")) {
            mPrefsMgr.setString("ButtonTextColor", mResMsg.getLoginReturn().getButtonTextColor());
        }else{
            mPrefsMgr.setString("ButtonTextColor", "#ffffff");
        }

        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getIconColor()) && mResMsg.getLoginReturn().getIconColor().length() == 7 &&  mResMsg.getLoginReturn().getIconColor().startsWith("#")) {
            mPrefsMgr.setString("IconColor", mResMsg.getLoginReturn().getIconColor());
        }else{
            mPrefsMgr.setString("IconColor", "#ffffff");
        }

        //TapHighLightedColor    //Tab highlighted color
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getTapHighLightedColor()) && mResMsg.getLoginReturn().getTapHighLightedColor().length() == 7 && mResMsg.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
            mPrefsMgr.setString("TapHighLightedColor", mResMsg.getLoginReturn().getTapHighLightedColor());
        }else{
            mPrefsMgr.setString("TapHighLightedColor", "#d18f25");
        }

        //StatusBarBGColor Top Navigation Bar BG Color
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getStatusBarBGColor()) && mResMsg.getLoginReturn().getStatusBarBGColor().length() == 7 && mResMsg.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
            mPrefsMgr.setString("StatusBarBGColor", mResMsg.getLoginReturn().getStatusBarBGColor());
        }else{
            // The status-bar colours fall back to an empty string rather than a colour;
            // VariableInit paints transparent when the matching LoginDetails value is empty.
            mPrefsMgr.setString("StatusBarBGColor", "");
        }

        //LengthUnit
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getLengthUnit())) {
            // The length and volume units keep their earlier values when missing, while
            // VolumeUnitCode is cleared to an empty string.
            mPrefsMgr.setString("LengthUnit", mResMsg.getLoginReturn().getLengthUnit());
        }
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getVolumeUnit())) {
            mPrefsMgr.setString("VolumeUnit", mResMsg.getLoginReturn().getVolumeUnit());
        }

        //LengthUnitCode
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getLengthUnitCode())) {
            mPrefsMgr.setString("LengthUnitCode", mResMsg.getLoginReturn().getLengthUnitCode());
        }
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getVolumeUnitCode())) {
            mPrefsMgr.setString("VolumeUnitCode", mResMsg.getLoginReturn().getVolumeUnitCode());
        }else{
            mPrefsMgr.setString("VolumeUnitCode", "");
        }

        //IsVVSubscribed
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getIsVVSubscribed())) {
            // The subscription flag is true only for "y" or "Y"; any other text, or an empty
            // value, stores false.
            if (mResMsg.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                mPrefsMgr.setBoolean("IsVVSubscribed", true);
            }else{
                mPrefsMgr.setBoolean("IsVVSubscribed", false);
            }
        }else{
            mPrefsMgr.setBoolean("IsVVSubscribed", false);
        }


        //AppToolsEnabled
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getAppToolsEnabled())) {
            if (mResMsg.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                mPrefsMgr.setBoolean("ToolsShow_Hide", true);
            }else{
                mPrefsMgr.setBoolean("ToolsShow_Hide", true);
            }
        }else{
            mPrefsMgr.setBoolean("ToolsShow_Hide", true);
        }

        //TopStatusBarBGColor
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getTopStatusBarBGColor()) && mResMsg.getLoginReturn().getTopStatusBarBGColor().length() == 7 && mResMsg.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
            mPrefsMgr.setString("TopStatusBarBGColor", mResMsg.getLoginReturn().getTopStatusBarBGColor());
        }else{
            mPrefsMgr.setString("TopStatusBarBGColor", "");
        }

        //MobileStatusBar
        if (!TextUtils.isEmpty(mResMsg.getLoginReturn().getMobileStatusBar()) && mResMsg.getLoginReturn().getMobileStatusBar().length() == 7 && mResMsg.getLoginReturn().getMobileStatusBar().startsWith("#")) {
            mPrefsMgr.setString("MobileStatusBar", mResMsg.getLoginReturn().getMobileStatusBar());
        }else{
            mPrefsMgr.setString("MobileStatusBar", "");
        }



        // ShopName and Logo are written on every call, whatever the reply holds for them.
        mPrefsMgr.setString("ShopName",mResMsg.getLoginReturn().getShopName());
        mPrefsMgr.setString("Logo",mResMsg.getLoginReturn().getLogo());

        mPrefsMgr.setInt("LOGOUTSession",1);

        // Rerunning VariableInit rebinds the views, reapplies the colours and the background, and
        // fetches the offer list again when Constants.mTab_Click is set.
        VariableInit();
    }

    /**
     * Downloads the image at url and returns it wrapped as a drawable. On an IOException the stack
     * trace is printed and the returned BitmapDrawable wraps a null bitmap, rather than the method
     * returning null. Resources.getSystem() supplies the density used for scaling.
     */
    public static Drawable drawableFromUrl(String url) {

        Bitmap x;
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            // decodeStream returns null for data it cannot decode, which also ends in a drawable
            // wrapping a null bitmap.
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(),x);
    }

    /**
     * Variable Initialization
     */
    private void VariableInit() {
        // Called from onCreate and again from storeInPref. It looks the views up each time, so
        // repeated calls reattach the listeners and reapply the colours to the same views.
        mVehicleFilter = findViewById(R.id.vehiclefilter);
        mFilterIcon = (ImageView) findViewById(R.id.filters);
        mFilterIcon.setOnClickListener(this);

        RelativeLayout mToolBarLayout = (RelativeLayout) findViewById(R.id.toolbarlayout);
        // Color.parseColor throws IllegalArgumentException on malformed text, so these
        // LoginDetails colours must be empty or valid. The checks in storeInPref limit the
        // matching saved keys to 7-character "#" values or empty strings.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mToolBarLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else{
            mToolBarLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // A non-empty background source replaces the whole window background with the downloaded
        // image. Otherwise HomeBGColor is painted, and it must then parse as a colour.
        String my_bg_img_url = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(my_bg_img_url)) {
        getWindow().getDecorView().setBackground(drawableFromUrl(my_bg_img_url));
        }else{
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }


        //Status bar icon color
        if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())){
            View decor = getWindow().getDecorView();
            // Only a status-bar colour of "#000000", matched case-insensitively, sets the
            // light-status-bar flag, which gives the bar's icons a dark tint.
            // setSystemUiVisibility replaces the previous flags with this single one; other
            // colours leave the flags untouched.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
            {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Applies on API level 22 and above, because the check is strictly greater than LOLLIPOP
        // (21). Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are
        // required for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
                }else{
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mApp_Logo = (ImageView) findViewById(R.id.applogo);
        mBadge_notification = (TextView) findViewById(R.id.badge_notification);
        mBadge_Notification_layout = (RelativeLayout) findViewById(R.id.badge_view);
        mToolbar_Title = (TextView) findViewById(R.id.toolbartitle);
        ImageView mFilter = (ImageView) findViewById(R.id.img_filter);
        // The filter icon is tinted with the title colour in SRC_IN mode, which keeps the icon's
        // shape and replaces its colour.
        mFilter.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_IN);

        // With a logo URL, Glide loads the logo and the text title is hidden. Otherwise the title
        // shows the app name, coloured only when a title colour is saved.
        if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())){  // if App logo exist
            mApp_Logo.setVisibility(View.VISIBLE);
            mToolbar_Title.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);
        }else{
            mApp_Logo.setVisibility(View.GONE);
            mToolbar_Title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(LoginDetails.getAPPNAME()))
            {
                mToolbar_Title.setText(LoginDetails.getAPPNAME());
                if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())){
                    mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                }
            }
        }
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTablayout  = (TabLayout) findViewById(R.id.tabs_);
        // The tab bar colour falls back to transparent when no status-bar colour is saved.
        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())){
            mTablayout.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        }else{
            mTablayout.setBackgroundColor(Color.TRANSPARENT);
        }

        mBadge_Notification_layout.setOnClickListener(this);

        try{
            // A pending tab request in Constants.mTab_Click starts the offer fetch from here,
            // which ends in building the pager. Any exception is printed and swallowed, so view
            // setup still completes.
            if (Constants.mTab_Click) {
                // Load Api offers
                Get_offer_List_Api();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Resume Load Tools
     */
    public void Resume_LoadTools()
    {
        // Refetches the offer list when onResume sees Constants.mMainactivity_onResume. Unlike
        // Get_offer_List_Api, it stores no referral data, sets "ToolsShow_Hide" to true, and
        // rebuilds the tool list inline rather than through Get_Tools_API.
        ListOfOffers_Request mRequest = new ListOfOffers_Request();
        mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        mRequest.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        mRequest.setNeedLangaugeLabel("Y");
        mRequest.setDeviceType("Android");
        CommonCheck.GetServicesUpgrade().Get_offers_List(mRequest).enqueue(new Callback<Offers_output>() {
            @Override
            public void onResponse(Call<Offers_output> call, Response<Offers_output> response) {
                if (response.code() == 200) {
                    Offers_output mResMsg = response.body();
                    if (mResMsg != null) {
                        // getServerMsg().Msg is read directly, so in a 200 reply both the message
                        // object and its text must be non-null.
                        if (!mResMsg.getServerMsg().Msg.isEmpty()) {
                            if (mResMsg.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                // The tool branch needs a non-empty AppToolsEnabled value; when it
                                // is empty, nothing is stored and the pager is not rebuilt.
                                if (!TextUtils.isEmpty(mResMsg.getAppToolsEnabled())) {
                                    mResMsg.setAppToolsEnabled("Y");
                                    if (mResMsg.getAppToolsEnabled().equalsIgnoreCase("Y")) {
                                        mPrefsMgr.setBoolean("ToolsShow_Hide",true);
                                        if (mResMsg.getListOfShopAppTools() != null) {
                                            Gson gson = new Gson();
                                            String json = gson.toJson(mResMsg);
                                            // The whole reply is saved as JSON under
                                            // "ListOfShopAppTools". The rebuild below parses
                                            // LoginDetails.getListOfShopAppTools() into the same
                                            // Offers_output shape.
                                            mPrefsMgr.setString("ListOfShopAppTools",json);
                                            ArrayList <Offers_output.ListOfShopAppTools> mListofAPPTools = mResMsg.getListOfShopAppTools();
                                            if (mListofAPPTools != null && mListofAPPTools.size()>0){
                                                for(int WarLight= 0;WarLight<mListofAPPTools.size();WarLight++)
                                                {
                                                    Offers_output.ListOfShopAppTools mListAPPTools = mListofAPPTools.get(WarLight);
                                                    if (!TextUtils.isEmpty(mListAPPTools.getAppToolCode()))
                                                    {
                                                        // WARLGT and ASKMCH each set their own visibility
                                                        // flag: "y" or "Y" gives true and any other text
                                                        // gives false. getIsEnable() is called without a
                                                        // null check on this path, so a tool with a code but
                                                        // no enable value throws. If a code appears twice,
                                                        // the later entry wins.
                                                        if (mListAPPTools.getAppToolCode().equalsIgnoreCase("WARLGT")){
                                                            if (mListAPPTools.getIsEnable().equalsIgnoreCase("y"))
                                                            {
                                                                mPrefsMgr.setBoolean("WARNINGLIGHTS_SHOW",true);
                                                            }else{
                                                                mPrefsMgr.setBoolean("WARNINGLIGHTS_SHOW",false);
                                                            }
                                                        }

                                                        if (mListAPPTools.getAppToolCode().equalsIgnoreCase("ASKMCH")){
                                                            if (mListAPPTools.getIsEnable().equalsIgnoreCase("y"))
                                                            {
                                                                mPrefsMgr.setBoolean("Ask_My_Mechanic_SHOW",true);
                                                            }else{
                                                                mPrefsMgr.setBoolean("Ask_My_Mechanic_SHOW",false);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }else{
                                            // A reply with no tool list clears the saved list to
                                            // an empty string.
                                            mPrefsMgr.setString("ListOfShopAppTools","");
                                        }

                                        //Load tools if exist for the user
                                        mStrArray = new ArrayList<>();
                                        mStrArray.clear();
                                        // Rebuilds the tab tool list from the saved reply.
                                        // Example: enabled WARLGT, disabled RECALL, enabled Offers
                                        // and enabled VOYO, with ShowVoyo "Y", give ["HRSLoc",
                                        // "FAQ", "WARLGT", "Current Offers", "Voyo"]. RECALL is
                                        // skipped because it is disabled, Offers is renamed, and
                                        // VOYO is added as "Voyo" through the separate ShowVoyo
                                        // check.
                                        Offers_output mOffer_Output = aGson.fromJson(LoginDetails.getListOfShopAppTools(), Offers_output.class);
                                        if(mOffer_Output != null){
                                            // A parsed reply must carry a non-null tool list,
                                            // because isEmpty is called on it directly; an empty
                                            // list leaves just the two base entries.
                                            if (!mOffer_Output.getListOfShopAppTools().isEmpty())
                                            {
                                                if(mOffer_Output.getListOfShopAppTools().size()>0)
                                                {
                                                    ArrayList<Offers_output.ListOfShopAppTools> mListofShopTools = mOffer_Output.getListOfShopAppTools();
                                                    mStrArray = new ArrayList<>();
                                                    mStrArray.add("HRSLoc");
                                                    mStrArray.add("FAQ");
                                                    for(int Loop= 0;Loop<mListofShopTools.size();Loop++)
                                                    {
                                                        Offers_output.ListOfShopAppTools mListOfTools = mListofShopTools.get(Loop);
                                                        if (!TextUtils.isEmpty(mListOfTools.getIsEnable()))
                                                        {
                                                            if (mListOfTools.getIsEnable().equalsIgnoreCase("y") )
                                                            {
                                                                if (!TextUtils.isEmpty(mListOfTools.getAppToolCode()))
                                                                {
                                                                    // Only these six codes are copied as they are, and
                                                                    // "Offers" becomes "Current Offers". Any other
                                                                    // enabled code, such as ASKMCH, is left out of the
                                                                    // tab list, and a code listed twice is appended
                                                                    // twice.
                                                                    if (mListOfTools.getAppToolCode().equalsIgnoreCase("WARLGT"))
                                                                    {
                                                                        mStrArray.add(mListOfTools.getAppToolCode());
                                                                    }else if(mListOfTools.getAppToolCode().equalsIgnoreCase("BUSTRK"))
                                                                    {
                                                                        mStrArray.add(mListOfTools.getAppToolCode());
                                                                    }
                                                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("RECALL"))
                                                                    {
                                                                        mStrArray.add(mListOfTools.getAppToolCode());
                                                                    }
                                                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("FNDCAR"))
                                                                    {
                                                                        mStrArray.add(mListOfTools.getAppToolCode());
                                                                    }
                                                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("VEHVIS"))
                                                                    {
                                                                        mStrArray.add(mListOfTools.getAppToolCode());
                                                                    }
                                                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("FELTRK"))
                                                                    {
                                                                        mStrArray.add(mListOfTools.getAppToolCode());
                                                                    }
                                                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("Offers"))
                                                                    { //Offers
                                                                        mStrArray.add("Current Offers");
                                                                    }
                                                                    // ShowVoyo is a switch for the whole reply, checked
                                                                    // inside the loop, so VOYO is added only when both
                                                                    // the switch and that tool's enable value are "y" or
                                                                    // "Y".
                                                                    if (!TextUtils.isEmpty(mOffer_Output.getShowVoyo())) {
                                                                        if (mOffer_Output.getShowVoyo().equalsIgnoreCase("Y")) {
                                                                            if (mListOfTools.getAppToolCode().equalsIgnoreCase("VOYO"))
                                                                            { //VOYO
                                                                                mStrArray.add("Voyo");
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    mStrArray = new ArrayList<>();
                                                    mStrArray.add("HRSLoc");
                                                    mStrArray.add("FAQ");
                                                }
                                            }else{
                                                mStrArray = new ArrayList<>();
                                                mStrArray.add("HRSLoc");
                                                mStrArray.add("FAQ");
                                            }
                                        }else{
                                            mStrArray = new ArrayList<>();
                                            mStrArray.add("HRSLoc");
                                            mStrArray.add("FAQ");
                                        }
                                        // The pager is rebuilt only after mStrArray is complete,
                                        // so the list is final when setupViewPager creates the
                                        // pages.
                                        Load_Frag_TabAdapter();
                                    } else {
                                        mPrefsMgr.setBoolean("ToolsShow_Hide",true);
                                        Load_Frag_TabAdapter();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Offers_output> call, Throwable t) {
                // A failed request shows the localized "validationfailed" label and leaves the
                // pager as it was.
                Toast.makeText(getApplicationContext(),mPrefsMgr.getString("validationfailed", " "),Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Get offer List api
     */
    private void Get_offer_List_Api() {
        // Fetches the offers and saves the referral data and the tool list, then lets
        // Get_Tools_API rebuild the tool list and the pager. It is called from VariableInit for a
        // pending tab request, from the notification reply when the login status is false, and
        // from onResume after Constants.mApprove_vehicle is raised.
        ListOfOffers_Request mRequest = new ListOfOffers_Request();
        mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        mRequest.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        mRequest.setNeedLangaugeLabel("Y");
        mRequest.setDeviceType("Android");
        CommonCheck.GetServicesUpgrade().Get_offers_List(mRequest).enqueue(new Callback<Offers_output>() {
            @Override
            public void onResponse(Call<Offers_output> call, Response<Offers_output> response) {
                if (response.code() == 200) {
                    Offers_output mResMsg = response.body();
                    if (mResMsg != null) {
                        if (!mResMsg.getServerMsg().Msg.isEmpty()) {
                            if (mResMsg.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                //Referer Code
                                mPrefsMgr.setString("ReferralCode",mResMsg.getRefferal().getRefferalCode());
                                // The referral fields are stored on every successful reply, and
                                // getRefferal() must be non-null for that.
                                mPrefsMgr.setString("ReferralImage",mResMsg.getRefferal().getRefferalImage());
                                mPrefsMgr.setString("ReferralContent",mResMsg.getRefferal().getRefferalText());
                                // Constants.mRefCode is filled only while it is empty, so a code
                                // already held there is kept over the one in this reply.
                                if (TextUtils.isEmpty(Constants.mRefCode)) {
                                    Constants.mRefCode = mResMsg.getRefferal().getRefferalCode();
                                }

                                // With an empty AppToolsEnabled value nothing below runs, so this
                                // reply refreshes neither the tool list nor the pager.
                                if (!TextUtils.isEmpty(mResMsg.getAppToolsEnabled())) {
                                    //Check apptools enabled
                                    mResMsg.setAppToolsEnabled("Y");
                                    if (mResMsg.getAppToolsEnabled().equalsIgnoreCase("Y")) {
                                        if (mResMsg.getListOfShopAppTools() != null) {
                                            Gson gson = new Gson();
                                            String json = gson.toJson(mResMsg);
                                            mPrefsMgr.setString("ListOfShopAppTools",json);
                                            ArrayList <Offers_output.ListOfShopAppTools> mListofAPPTools = mResMsg.getListOfShopAppTools();
                                            if (mListofAPPTools != null && mListofAPPTools.size()>0){
                                                for(int WarLight= 0;WarLight<mListofAPPTools.size();WarLight++)
                                                {
                                                    Offers_output.ListOfShopAppTools mListAPPTools = mListofAPPTools.get(WarLight);
                                                    if (!TextUtils.isEmpty(mListAPPTools.getAppToolCode()))
                                                    {
                                                        if (mListAPPTools.getAppToolCode().equalsIgnoreCase("WARLGT")){
                                                            if (mListAPPTools.getIsEnable().equalsIgnoreCase("y"))
                                                            {
                                                                mPrefsMgr.setBoolean("WARNINGLIGHTS_SHOW",true);
                                                            }else{
                                                                mPrefsMgr.setBoolean("WARNINGLIGHTS_SHOW",false);
                                                            }
                                                        }

                                                        if (mListAPPTools.getAppToolCode().equalsIgnoreCase("ASKMCH")){
                                                            if (mListAPPTools.getIsEnable().equalsIgnoreCase("y"))
                                                            {
                                                                mPrefsMgr.setBoolean("Ask_My_Mechanic_SHOW",true);
                                                            }else{
                                                                mPrefsMgr.setBoolean("Ask_My_Mechanic_SHOW",false);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Both branches hand over to Get_Tools_API, which
                                            // rebuilds mStrArray and then the pager from the saved
                                            // list.
                                            Get_Tools_API();
                                        }else{
                                            Get_Tools_API();
                                            mPrefsMgr.setString("ListOfShopAppTools","");
                                        }
                                    } else {
                                        mPrefsMgr.setBoolean("ToolsShow_Hide",true);
                                        Load_Frag_TabAdapter();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Offers_output> call, Throwable t) {
                Toast.makeText(getApplicationContext(),mPrefsMgr.getString("validationfailed", " "),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the saved tool list, rebuilds mStrArray from it and then rebuilds the pager. When the
     * saved text is null or empty, Gson returns null and the list holds only "HRSLoc" and "FAQ".
     */
    public void Get_Tools_API(){
        Offers_output mOffer_Output;
        //Load tools if exist for the user
        mStrArray = new ArrayList<>();
        mStrArray.clear();
        mOffer_Output = aGson.fromJson(LoginDetails.getListOfShopAppTools(), Offers_output.class);
        if(mOffer_Output != null){
            if (!mOffer_Output.getListOfShopAppTools().isEmpty())
            {
                if(mOffer_Output.getListOfShopAppTools().size()>0)
                {
                    ArrayList<Offers_output.ListOfShopAppTools> mListofShopTools = mOffer_Output.getListOfShopAppTools();
                    mStrArray = new ArrayList<>();
                    mStrArray.add("HRSLoc");
                    mStrArray.add("FAQ");
                    // Walks the saved tools in server order. Example: enabled BUSTRK, FELTRK with
                    // an empty enable value, and enabled VOYO while ShowVoyo is "N" give
                    // ["HRSLoc", "FAQ", "BUSTRK"]. FELTRK fails the emptiness check, and VOYO
                    // fails the switch for the whole reply.
                    for(int Loop= 0;Loop<mListofShopTools.size();Loop++)
                    {
                        Offers_output.ListOfShopAppTools mListOfTools = mListofShopTools.get(Loop);
                        if (!TextUtils.isEmpty(mListOfTools.getIsEnable()))
                        {
                            if (mListOfTools.getIsEnable().equalsIgnoreCase("y") )
                            {
                                if (!TextUtils.isEmpty(mListOfTools.getAppToolCode()))
                                {
                                    if (mListOfTools.getAppToolCode().equalsIgnoreCase("WARLGT")){
                                        mStrArray.add(mListOfTools.getAppToolCode());
                                    }else if(mListOfTools.getAppToolCode().equalsIgnoreCase("BUSTRK")){
                                        mStrArray.add(mListOfTools.getAppToolCode());
                                    } else if (mListOfTools.getAppToolCode().equalsIgnoreCase("RECALL")){
                                        mStrArray.add(mListOfTools.getAppToolCode());
                                    }
                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("FNDCAR")){
                                        mStrArray.add(mListOfTools.getAppToolCode());
                                    }
                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("VEHVIS")){
                                        mStrArray.add(mListOfTools.getAppToolCode());
                                    }
                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("FELTRK")){
                                        mStrArray.add(mListOfTools.getAppToolCode());
                                    }
                                    else if (mListOfTools.getAppToolCode().equalsIgnoreCase("Offers")){ //Offers
                                        mStrArray.add("Current Offers");
                                    }
                                    // VOYO matches none of the codes above, so it can reach the
                                    // list only through this check.
                                    if (!TextUtils.isEmpty(mOffer_Output.getShowVoyo())) {
                                        if (mOffer_Output.getShowVoyo().equalsIgnoreCase("Y")) {
                                            if (mListOfTools.getAppToolCode().equalsIgnoreCase("VOYO")) { //VOYO
                                                mStrArray.add("Voyo");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else{
                    mStrArray = new ArrayList<>();
                    mStrArray.add("HRSLoc");
                    mStrArray.add("FAQ");
                }
            }else{
                mStrArray = new ArrayList<>();
                mStrArray.add("HRSLoc");
                mStrArray.add("FAQ");
            }
        }else{
            mStrArray = new ArrayList<>();
            mStrArray.add("HRSLoc");
            mStrArray.add("FAQ");
        }
        // Runs after each of the branches above, including the fallback ones, so every path that
        // completes rebuilds the pager.
        Load_Frag_TabAdapter();
    }

    /**
     * Tab layout Adapter
     */
    private void Load_Frag_TabAdapter() {
        // Rebuilds the pager on the mViewpager field.
        setupViewPager(mViewpager);
    }

    /**
     * Tab layout Setup
     * @param viewpager
     */
    private void setupViewPager(ViewPager viewpager) {
        // Chooses between two layouts by LoginDetails.isToolsShow(): four pages (home, tools,
        // vehicles, profile) or three (home, vehicles, profile). Each call builds a new adapter
        // with new fragments and picks the opening page from Constants.mTab_Click and
        // mTab_Loading. It also gives each tab a custom icon view, installs a tab listener that
        // updates the toolbar, and ends by starting LocationService.
        if (LoginDetails.isToolsShow())
        {
            Dashboard_Pager_Adapter adapter_ = new Dashboard_Pager_Adapter(getSupportFragmentManager(),this.getLayoutInflater());
            // The page order is fixed as 0 home, 1 tools, 2 vehicles and 3 profile. The tab
            // listener, the mTab_Loading branches and SetCustomtabTwo's icons all depend on these
            // indexes.
            adapter_.addFrag(new MenuHomePage(),"");
            adapter_.addFrag(new ToolsPage(),"");
            adapter_.addFrag(new VehicleListFragment(),"");
            adapter_.addFrag(new FragmentProfile(),"");
            viewpager.setAdapter(adapter_);

            // On a pending tab request, the notification badge is shown for home and tools and
            // hidden for vehicles and profile, and the pager then jumps to mTab_Loading. Values
            // outside 0 to 3 leave the badge as it was.
            if (Constants.mTab_Click) {
                if (Constants.mTab_Loading == 0){
                    mBadge_Notification_layout.setVisibility(View.VISIBLE);
                }else if (Constants.mTab_Loading == 1){
                    mBadge_Notification_layout.setVisibility(View.VISIBLE);
                }else if (Constants.mTab_Loading == 2){
                    mBadge_Notification_layout.setVisibility(View.GONE);
                }else if (Constants.mTab_Loading == 3){
                    mBadge_Notification_layout.setVisibility(View.GONE);
                }
                viewpager.setCurrentItem(Constants.mTab_Loading);
            }else{
                viewpager.setCurrentItem(0);
            }

            // A limit of 4 keeps all pages of this four-page adapter attached once they are
            // created.
            viewpager.setOffscreenPageLimit(4);
            // setupWithViewPager recreates the tabs from the adapter, so the custom icon views
            // must be attached after it, or they would be dropped.
            mTablayout.setupWithViewPager(mViewpager);
            for (int nTab =0; nTab<mTablayout.getTabCount();nTab++) {
                TabLayout.Tab tabs = mTablayout.getTabAt(nTab);
                tabs.setCustomView(SetCustomtabTwo(nTab,true));
            }
            // Marks tab 0 as selected in the adapter's views whatever the current item is; the
            // pending-request block below overrides this for the other tabs.
            adapter_.SetOnSelectView(mTablayout, 0);
            // setOnTabSelectedListener replaces the listener set by an earlier call, so rebuilding
            // the pager does not stack toolbar handlers.
            mTablayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Any tab switch clears Constants.mSelectedVTSK, dropping a vehicle type
                    // chosen earlier.
                    Constants.mSelectedVTSK = null;
                    int pos = tab.getPosition();
                    if (pos == 0)
                    {
                        mBadge_Notification_layout.setVisibility(View.VISIBLE);
                        mVehicleFilter.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())){
                            mApp_Logo.setVisibility(View.VISIBLE);
                            mToolbar_Title.setVisibility(View.GONE);
                            Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);
                        }else{
                            mApp_Logo.setVisibility(View.GONE);
                            mToolbar_Title.setVisibility(View.VISIBLE);
                            mToolbar_Title.setText(LoginDetails.getAPPNAME());
                            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())){
                                mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                            }
                        }
                    }else if(pos == 1){
                        mVehicleFilter.setVisibility(View.GONE);
                        mBadge_Notification_layout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())){ //APPLOGO
                            mApp_Logo.setVisibility(View.VISIBLE);
                            mToolbar_Title.setVisibility(View.GONE);
                            Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);//APPLOGO
                        }else{
                            mApp_Logo.setVisibility(View.GONE);
                            mToolbar_Title.setVisibility(View.VISIBLE);
                            mToolbar_Title.setText(LoginDetails.getAPPNAME());  // APPNAME
                            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())){

                                mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor())); // Title color
                            }
                        }
                    }
                    else if(pos == 2)
                    {
                        mBadge_Notification_layout.setVisibility(View.GONE);
                        mApp_Logo.setVisibility(View.GONE);
                        mToolbar_Title.setVisibility(View.VISIBLE);
                        // The vehicle page shows the type filter only when more than one body-type
                        // group exists.
                        if (mVehicletypeCount>1){
                            mVehicleFilter.setVisibility(View.VISIBLE);
                        }else if(mVehicletypeCount == 1){
                            mVehicleFilter.setVisibility(View.GONE);
                        }
                        // Page titles come from saved language labels keyed "Vehicles" and
                        // "Profile", falling back to a single space.
                        mToolbar_Title.setText(mPrefsMgr.getString("Vehicles"," "));
                        mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor())); // Title color
                        //Vehicles
                    }
                    else if(pos == 3){
                        mBadge_Notification_layout.setVisibility(View.GONE);
                        mApp_Logo.setVisibility(View.GONE);
                        mToolbar_Title.setVisibility(View.VISIBLE);
                        mVehicleFilter.setVisibility(View.GONE);
                        mToolbar_Title.setText(mPrefsMgr.getString("Profile"," "));//Profile
                        mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor())); // Title color
                    }
                    // The adapter restyles the newly selected tab; onTabUnselected below restyles
                    // the tab being left.
                    adapter_.SetOnSelectView(mTablayout, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    adapter_.SetUnSelectView(mTablayout, tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


        // The tab listener is installed after the pager has already moved to mTab_Loading, so it
        // does not fire for that first selection. This block applies the same toolbar state and
        // the selected and unselected tab views by hand.
        if (Constants.mTab_Click) {
            Constants.mSelectedVTSK = null;
            // index 0=Home Page,1=Tools Page,2=VehicleList,3=Profile
            if (Constants.mTab_Loading == 0)
            {
                mVehicleFilter.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())) { // if App logo exist
                    mApp_Logo.setVisibility(View.VISIBLE);
                    mToolbar_Title.setVisibility(View.GONE);
                    Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);
                } else {
                    mApp_Logo.setVisibility(View.GONE);
                    mToolbar_Title.setVisibility(View.VISIBLE);
                    mToolbar_Title.setText(LoginDetails.getAPPNAME());
                    if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                        mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                    }
                }
                adapter_.SetOnSelectView(mTablayout, 0);
                adapter_.SetUnSelectView(mTablayout, 1);
                adapter_.SetUnSelectView(mTablayout, 2);
                adapter_.SetUnSelectView(mTablayout, 3);
            } else if (Constants.mTab_Loading == 1) {
                mVehicleFilter.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())) { // if App logo exist
                    mApp_Logo.setVisibility(View.VISIBLE);
                    mToolbar_Title.setVisibility(View.GONE);
                    Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);
                } else {
                    mApp_Logo.setVisibility(View.GONE);
                    mToolbar_Title.setVisibility(View.VISIBLE);
                    mToolbar_Title.setText(LoginDetails.getAPPNAME());
                    if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                        mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                    }
                }
                // Tab 0 was marked selected above, so it is reset here along with the others when
                // a different page opens.
                adapter_.SetUnSelectView(mTablayout, 0);
                adapter_.SetOnSelectView(mTablayout, 1);
                adapter_.SetUnSelectView(mTablayout, 2);
                adapter_.SetUnSelectView(mTablayout, 3);
            } else if (Constants.mTab_Loading == 2) {
                //Vehicles clicked
                if (mVehicletypeCount > 1) {
                    mVehicleFilter.setVisibility(View.VISIBLE);
                } else if (mVehicletypeCount == 1) {
                    mVehicleFilter.setVisibility(View.GONE);
                }
                mBadge_Notification_layout.setVisibility(View.GONE);
                mApp_Logo.setVisibility(View.GONE);
                mToolbar_Title.setVisibility(View.VISIBLE);
                mToolbar_Title.setText(mPrefsMgr.getString("Vehicles", " "));
                mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                adapter_.SetUnSelectView(mTablayout, 0);
                adapter_.SetUnSelectView(mTablayout, 1);
                adapter_.SetOnSelectView(mTablayout, 2);
                adapter_.SetUnSelectView(mTablayout, 3);

            } else if (Constants.mTab_Loading == 3) {
                //Profile clicked
                mVehicleFilter.setVisibility(View.GONE);
                mBadge_Notification_layout.setVisibility(View.GONE);
                mApp_Logo.setVisibility(View.GONE);
                mToolbar_Title.setVisibility(View.VISIBLE);
                mToolbar_Title.setText(mPrefsMgr.getString("Profile", " "));//Profile
                mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                adapter_.SetUnSelectView(mTablayout, 0);
                adapter_.SetUnSelectView(mTablayout, 1);
                adapter_.SetUnSelectView(mTablayout, 2);
                adapter_.SetOnSelectView(mTablayout, 3);
            }
        }//End mTab_Click
        }else{
            // Three-page layout with 0 home, 1 vehicles and 2 profile. The same mTab_Loading value
            // opens a different page than in the four-page layout: 1 means vehicles here but tools
            // there, and 3 matches no branch.
            No_Tools_Pager_Adapter adapter_ = new No_Tools_Pager_Adapter(getSupportFragmentManager());
            adapter_.addFrag(new MenuHomePage(),"");
            adapter_.addFrag(new VehicleListFragment(),"");
            adapter_.addFrag(new FragmentProfile(),"");
            viewpager.setAdapter(adapter_);
            if (Constants.mTab_Click) {
                if (Constants.mTab_Loading == 0){
                    mBadge_Notification_layout.setVisibility(View.VISIBLE);
                }else if (Constants.mTab_Loading == 1){
                    mBadge_Notification_layout.setVisibility(View.GONE);
                }else if (Constants.mTab_Loading == 2){
                    mBadge_Notification_layout.setVisibility(View.GONE);
                }
                // 0, 1 or 2 opens home, vehicles or profile; the badge lines above use the same
                // mapping.
                viewpager.setCurrentItem(Constants.mTab_Loading);
            }else{
            viewpager.setCurrentItem(0);
            }
            // With three pages, a limit of 3 likewise keeps every page attached.
            viewpager.setOffscreenPageLimit(3);
            mTablayout.setupWithViewPager(mViewpager);
            for (int nTab =0; nTab<mTablayout.getTabCount();nTab++) {
                TabLayout.Tab tabs = mTablayout.getTabAt(nTab);
                // false selects the three-icon order in SetCustomtabTwo.
                tabs.setCustomView(SetCustomtabTwo(nTab,false));
            }
            adapter_.SetOnSelectView(mTablayout, 0);
            mTablayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Constants.mSelectedVTSK = null;
                    int pos = tab.getPosition();
                    if (pos == 0)
                    {
                        mBadge_Notification_layout.setVisibility(View.VISIBLE);
                        mVehicleFilter.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())){
                            mApp_Logo.setVisibility(View.VISIBLE);
                            mToolbar_Title.setVisibility(View.GONE);
                            Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);
                        }else{
                            mApp_Logo.setVisibility(View.GONE);
                            mToolbar_Title.setVisibility(View.VISIBLE);
                            mToolbar_Title.setText(LoginDetails.getAPPNAME());
                            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())){
                                mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                            }
                        }
                    }else if(pos == 1){
                        mBadge_Notification_layout.setVisibility(View.GONE);
                        mApp_Logo.setVisibility(View.GONE);
                        mToolbar_Title.setVisibility(View.VISIBLE);
                        // In this layout the type filter belongs to index 1, the vehicle page.
                        if (mVehicletypeCount>1){
                            mVehicleFilter.setVisibility(View.VISIBLE);
                        }else if(mVehicletypeCount == 1){
                            mVehicleFilter.setVisibility(View.GONE);
                        }
                        mToolbar_Title.setText(mPrefsMgr.getString("Vehicles"," "));
                        //Vehicles
                        mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                    }else if(pos == 2){
                        mBadge_Notification_layout.setVisibility(View.GONE);
                        mApp_Logo.setVisibility(View.GONE);
                        mToolbar_Title.setVisibility(View.VISIBLE);
                        mVehicleFilter.setVisibility(View.GONE);
                        mToolbar_Title.setText(mPrefsMgr.getString("Profile"," "));//Profile
                        mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                    }
                    adapter_.SetOnSelectView(mTablayout, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    adapter_.SetUnSelectView(mTablayout, tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

    // Does the same setup by hand as the four-page block, because this listener also misses the
    // first selection; the indexes are shifted because there is no tools page.
    if (Constants.mTab_Click) {
        Constants.mSelectedVTSK = null;
        if (Constants.mTab_Loading == 0)
        {
            mVehicleFilter.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(LoginDetails.getAPPLOGO())){
                mApp_Logo.setVisibility(View.VISIBLE);
                mToolbar_Title.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(LoginDetails.getAPPLOGO()).into(mApp_Logo);
            }else{
                mApp_Logo.setVisibility(View.GONE);
                mToolbar_Title.setVisibility(View.VISIBLE);
                mToolbar_Title.setText(LoginDetails.getAPPNAME());
                if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())){
                    mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                }
            }
            adapter_.SetOnSelectView(mTablayout, 0);
            adapter_.SetUnSelectView(mTablayout, 1);
            adapter_.SetUnSelectView(mTablayout, 2);
        } else if (Constants.mTab_Loading == 1) {
            //Vehicles clicked
            if (mVehicletypeCount > 1) {
                mVehicleFilter.setVisibility(View.VISIBLE);
            } else if (mVehicletypeCount == 1) {
                mVehicleFilter.setVisibility(View.GONE);
            }
            mBadge_Notification_layout.setVisibility(View.GONE);
            mApp_Logo.setVisibility(View.GONE);
            mToolbar_Title.setVisibility(View.VISIBLE);
            mToolbar_Title.setText(mPrefsMgr.getString("Vehicles", " "));
            mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            adapter_.SetUnSelectView(mTablayout, 0);
            adapter_.SetOnSelectView(mTablayout, 1);
            adapter_.SetUnSelectView(mTablayout, 2);

        } else if (Constants.mTab_Loading == 2) {
            //Profile clicked
            mVehicleFilter.setVisibility(View.GONE);
            mBadge_Notification_layout.setVisibility(View.GONE);
            mApp_Logo.setVisibility(View.GONE);
            mToolbar_Title.setVisibility(View.VISIBLE);
            mToolbar_Title.setText(mPrefsMgr.getString("Profile", " "));
            mToolbar_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            adapter_.SetUnSelectView(mTablayout, 0);
            adapter_.SetUnSelectView(mTablayout, 1);
            adapter_.SetOnSelectView(mTablayout, 2);
        }
    }//End mTab_Click
        }
        // Starts LocationService at the end of each pager build. startService on a service that is
        // already running delivers another start request to it rather than creating a second
        // instance.
        Intent mLocService_mLocService = new Intent(MainActivity.this, LocationService.class);
        startService(mLocService_mLocService);
    }

    /**
     * Tab layout Custom view Adapter
     * @param pos
     * @param mTab
     * @return
     */
    public View SetCustomtabTwo(int pos, boolean mTab) {
        // Inflates the tab view without a parent, loads the selected-state icon for the position
        // through Glide, and tints it with the tab text colour. mTab true uses the four-icon
        // order. A position outside the layout's range gets no icon but is still tinted.
        View vs = getLayoutInflater().inflate(R.layout.customtablayout, null);
        ImageView imageView = vs.findViewById(R.id.tablayouticon);
        Integer mProfileIcon = R.drawable.ic_profile_selected ;
        Integer mVehicleIcon = R.drawable.ic_vehicle_selected;
        Integer mHomePageIcon = R.drawable.ic_home_selected;
        // mTab is true for the four-tab layout (home, tools, vehicles, profile); the three-tab
        // layout has no tools tab (home, vehicles, profile).
        if (mTab) {
            if (pos == 0) {
                Glide.with(getApplicationContext()).load(mHomePageIcon).into(imageView);
            } else if (pos == 1) {
                Glide.with(getApplicationContext()).load(R.drawable.ic_tools_selected).into(imageView);
            } else if (pos == 2) {
                Glide.with(getApplicationContext()).load(mVehicleIcon).into(imageView);
            } else if (pos == 3) {
                Glide.with(getApplicationContext()).load(mProfileIcon).into(imageView);
            }
        } else {
            if (pos == 0) {
                Glide.with(getApplicationContext()).load(mHomePageIcon).into(imageView);
            } else if (pos == 1) {
                Glide.with(getApplicationContext()).load(mVehicleIcon).into(imageView);
            } else if (pos == 2) {
                Glide.with(getApplicationContext()).load(mProfileIcon).into(imageView);
            }
        }
        // SRC_IN keeps each icon pixel's alpha and replaces its colour with the tab colour, so all
        // the icons share one tint.
        imageView.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        return vs;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation dialog whose labels come from
        // saved language strings. Yes calls finishAffinity, which ends this activity and those
        // below it in the task with the same affinity; No just closes the dialog. If building the
        // dialog throws, the back press does nothing.
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exitlayout);

            TextView mYes = (TextView) dialog.findViewById(R.id.yes);
            TextView mTitle = (TextView) dialog.findViewById(R.id.titleheader);
            mTitle.setText(mPrefsMgr.getString("Exit_title", " "));
            mYes.setText(mPrefsMgr.getString("yes", " "));
            TextView mNo = (TextView) dialog.findViewById(R.id.no);
            mNo.setText(mPrefsMgr.getString("no", " "));
            // if button is clicked, close the custom dialog
            mYes.setOnClickListener(view -> {
                dialog.dismiss();
                finishAffinity();
            });

            mNo.setOnClickListener(view -> dialog.dismiss());

            // A transparent window background removes the default dialog background colour, so
            // only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void LoadVehicleType(){
        // Shows a dialog listing the body-type groups in a three-column grid, with this activity
        // as the item callback. mBodyTypeArray is replaced by the list given to the adapter, which
        // keeps the positions reported to onMethodCallbackType in line with it.
        mDialogType=new Dialog(MainActivity.this);
        mDialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogType.setContentView(R.layout.choosevehicletype);
        TextView mTitle = (TextView) mDialogType.findViewById(R.id.titleheader);
        // The title is the localized "select_vehicle_type" label, drawn in black regardless of the
        // saved title colour.
        mTitle.setText(CommonCheck.GetLanguageObject("select_vehicle_type"));
        mTitle.setTextColor(Color.BLACK);
        RecyclerView mChooseVtype = (RecyclerView)mDialogType.findViewById(R.id.choosevehicletype);
        mChooseVtype.setHasFixedSize(true);
        mChooseVtype.setLayoutManager(new GridLayoutManager(MainActivity.this,3));
        mBodyTypeArray = CommonCheck.GetBodyTypeReturn();

        VehicleType_Adapter modelAdapter = new VehicleType_Adapter(MainActivity.this, mBodyTypeArray, this);
        mChooseVtype.setAdapter(modelAdapter);
        mDialogType.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialogType.show();
    }



    /**
     * Each resume runs, in order: a tool refresh when Constants.mMainactivity_onResume is set, the
     * notification-count call, registration of the receiver for "registrationComplete" and
     * "pushNotification", clearing of shown notifications, and an offer refresh when
     * Constants.mApprove_vehicle is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.mMainactivity_onResume) {
            // The flag is cleared before the work, so one request is served by a single resume,
            // even when there is no network and only a toast appears.
            Constants.mMainactivity_onResume = false;
            if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                // Load Api offers
                Resume_LoadTools();
            } else {
                Show_Toast(mPrefsMgr.getString("verifyint", " "));
            }
        }

        // Call Api Load notification
        if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
            // Runs on each resume that has a network, so the badge and the saved theme are
            // refreshed every time the screen comes back.
            Load_notification();
        } else {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        }

        /// FIreBase Register receiver

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

        if (Constants.mApprove_vehicle)
        {
            // The same one-shot pattern: the flag is cleared before fetching, so a later resume
            // does not refetch unless the flag is raised again.
            Constants.mApprove_vehicle = false;
            Get_offer_List_Api();
        }
    }

    /**
     * zval is not used; this shows a Toast, the same as Show_Toast.
     */
    public void Show_Toast_View(String message, boolean zval)
    {
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        // A single unregisterReceiver call removes the receiver from both action filters
        // registered in onResume, so push broadcasts are not handled while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        isPause = false;
        super.onPause();
    }

    public void Show_Toast(String message)
    {
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMethodCallbackType(int position) {
        // Broadcasts the chosen group's key as the extra "vehiclesk" with a fixed action string,
        // then closes the dialog; position indexes mBodyTypeArray, which LoadVehicleType set to
        // the list shown. This is the global sendBroadcast, not LocalBroadcastManager, so a
        // receiver must register through Context.registerReceiver for this action to get it.
        Intent msgintent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("vehiclesk", mBodyTypeArray.get(position).getBTGroupSK());
        msgintent.putExtras(bundle);
        msgintent.setAction("com.calromex.BestCarService.fragments.VehicleListFragment.Receive_Chat_Message");
        sendBroadcast(msgintent);
        mDialogType.dismiss();
    }
}
