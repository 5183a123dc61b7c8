/*
 * Acts as the start screen that decides where the app goes next. It reads any referral code from
 * an incoming dynamic link and any notification type from the launch intent into shared static
 * fields of Constants. Then, if a network is present, it fetches language data and the logged-in
 * user's settings from the server. When LoginDetails.getLogput() is 0 it requests the full
 * language list first; otherwise it refreshes the labels for the saved language, and both paths
 * can lead to Call_LoggedUserAPI. That reply either stores user and theme values through
 * PreferenceManager and opens the main or preferred-location screen, or routes to a login,
 * registration or app-update screen; a failed call opens the no-internet screen.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Language_Preference.ListLanguage_Response;
import com.calromex.BestCarService.Language_Preference.ListOfLanguage_Request;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.Language_Preference.Update_Language_Service;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.models.Logged_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.ui.activitys.LoginHome;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each route out of this screen after startup runs inside a Retrofit callback, which Retrofit on
 * Android delivers on the main thread, so startActivity and finish are called there.
 */
public class HomePage extends AppCompatActivity {

    /**
     * Shared preference store, assigned in Variableinit before LoadHomeExecution runs; the
     * Retrofit callbacks and both storing methods write through it, so it must be set before any
     * network call starts.
     */
    private PreferenceManager mPref_Mgr;

    /**
     * Referral code from the dynamic link, or null when none arrived. It is filled asynchronously
     * by the link listener and read only in LoadLogout_Function, which needs it to be set by then
     * to take the registration route.
     */
    private String mReferralCode = null;
    /**
     * The layout is set before Variableinit because Variableinit looks up the footer title with
     * findViewById, which needs the inflated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        Variableinit();
    }

    private void Variableinit(){
        // Asks the dynamic link library for a link carried by the launch intent; the listener is
        // bound to this activity, so it is removed when the activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    }
                    if (deepLink != null) {
                        // Only a non-empty invitedby value replaces the field, so a link without
                        // that parameter leaves mReferralCode null. For example, a link ending in
                        // ?invitedby=ABC sets it to ABC.
                        String referrealCode = deepLink.getQueryParameter("invitedby");
                        if (!TextUtils.isEmpty(referrealCode)) {
                            mReferralCode = referrealCode;
                        }
                    }
                });

        // Locks the screen to portrait on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Translucency is cleared and the window draws its own status bar background so the white
        // colour takes effect; the light status bar flag then makes the status bar icons dark so
        // they stay visible on white.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //Clear Glide CacheData
        Thread thread = new Thread(() ->Glide.get(HomePage.this).clearDiskCache());
        // Glide's clearDiskCache must run off the main thread, so it runs on a new background
        // thread; startup goes on alongside it and nothing waits for it to finish.
        thread.start();
        // Resets shared static flags in Constants to their start values for this launch.
        Constants.Book_Appoint       = true;
        Constants.mMainactivity_onResume = true;
        Constants.mTab_Click          = false;

        //Initialize Preference
        mPref_Mgr                    = PreferenceManager.getInstance();
        mPref_Mgr.setBoolean("FromAddCustVehicle", false);
        Constants.mTab_Loading       = 0;
        Constants.isOfferclick       = false;

        Typeface type = Typeface.createFromAsset(getResources().getAssets(), "fonts/PTC55F.ttf");
        TextView txttitle = (TextView) findViewById(R.id.footertitle);
        txttitle.setTypeface(type);

        // Records which notification opened the app in Constants.mClickednotificationType,
        // matching the notificationload extra case-insensitively. A missing or empty extra resets
        // it to an empty string, while a non-empty value that matches none of the listed types
        // leaves the previous value in place.
        if(getIntent() != null){
            String mCommingFromNotification = getIntent().getStringExtra("notificationload");
            if(!TextUtils.isEmpty(mCommingFromNotification)){
                if(mCommingFromNotification.equalsIgnoreCase("ASKM")){
                    Constants.mClickednotificationType = "ASKM";
                }else if(mCommingFromNotification.equalsIgnoreCase("appointment")){
                    Constants.mClickednotificationType = "appointment";
                }else if(mCommingFromNotification.equalsIgnoreCase("OFFPRO")){
                    Constants.mClickednotificationType = "OFFPRO";
                    Constants.isOfferclick             = true;
                    // An offer notification also selects the shop key from LoginDetails as the
                    // preferred shop.
                    Constants.mPreferred_ShopSelection = true;
                    Constants.mPreferred_ShopSk        = LoginDetails.getSHOP_CUSTOMER_SK();

                    // The offersk extra must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException for a missing or non-numeric value, which stops
                    // onCreate. For example, "42" stores 42.
                    Constants.mOffers_Clickedpos = Integer.parseInt(getIntent().getStringExtra("offersk"));
                }else if(mCommingFromNotification.equalsIgnoreCase("INFO")){
                    Constants.mClickednotificationType  = "INFO";
                }else if (mCommingFromNotification.equalsIgnoreCase("RateUs")) {
                    Constants.mClickednotificationType  = "RateUs";
                }else if(mCommingFromNotification.equalsIgnoreCase("SERVREM")){
                    Constants.mClickednotificationType  = "SERVREM";
                    // customervehicleSk must likewise parse as an integer, while BTGroupSK is
                    // stored as the raw string, or null if the extra is absent.
                    Constants.mCustomerVehicleSk        = Integer.parseInt(getIntent().getStringExtra("customervehicleSk"));
                    Constants.mSelectedVTSK             = (getIntent().getStringExtra("BTGroupSK"));

                }
            }else{
                Constants.mClickednotificationType = "";
            }
        }

        // Without a network it shows the stored verifyint message (a single space if none is
        // stored), opens the no-internet screen and finishes, so none of the server calls are
        // made.
        if (CommonCheck.isNetworkAvailable(getApplicationContext())){
            LoadHomeExecution();
        }else {
            Show_Toast(mPref_Mgr.getString("verifyint", " "));
            startActivity(new Intent(HomePage.this, Showinterneterror.class));
            finish();
        }
    }

    private  void LoadHomeExecution(){
        // Checks the network again and picks the language path by the logput value: 0 asks for the
        // full language list, any other value only refreshes the saved language's labels. Unlike
        // the check in Variableinit, this no-network branch leaves this activity open.
        boolean ConnectionFlag = CommonCheck.isNetworkAvailable(this);

        int logput = LoginDetails.getLogput();
        if (ConnectionFlag == true) {
            if(logput == 0){
                Load_LanguageList();
            }else{
                Already_LoadedLanguage();
            }
        } else {
            startActivity(new Intent(HomePage.this, Showinterneterror.class));
        }
    }

    /**
     * Refreshes the labels for the saved language. Results are stored only on HTTP 200 with a
     * "Success" message. Any other reply stores nothing and leaves this screen open; a network
     * failure opens the no-internet screen, as every failed start call does.
     */
    private void Already_LoadedLanguage(){
        String mLocalLanguage = Preference_Lang.GetSelectedLanguage();
        CommonCheck.GetServicesUpgrade().GetLanguageLabels(mLocalLanguage,"Y").
                enqueue(new Callback<ListLanguage_Response>() {
                    @Override
                    public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {
                        if(response.code() == 200){
                            ListLanguage_Response mListlanguage = response.body();
                            if(mListlanguage != null){
                                if(mListlanguage.getServerMsg() != null && !TextUtils.isEmpty(mListlanguage.getServerMsg().getMsg())){
                                    if(mListlanguage.getServerMsg().getMsg().equalsIgnoreCase("Success")){
                                        // Stores the label date, the selected language and the
                                        // labels in two JSON forms, then Load_Language_Labels
                                        // starts the label service and moves on to the user check.
                                        Gson gson = new Gson();
                                        mPref_Mgr.setString("LanguageDate ", mListlanguage.getLanguageLabels().getLanguageDate());
                                        mPref_Mgr.setString("Selected_languag",mListlanguage.getSelectedLanguage());
                                        mPref_Mgr.setString("LanguageLabels", gson.toJson(mListlanguage.getLanguageLabels()));
                                        mPref_Mgr.setString("LanguageLabelsString", new Gson().toJson(mListlanguage.getLanguageLabelsAndroid()));
                                        Load_Language_Labels();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListLanguage_Response> call, Throwable t) {
                        startActivity(new Intent(HomePage.this, Showinterneterror.class));
                        finish();
                    }
                });
    }

    private void Load_LanguageList(){
        // Picks the language to ask for: after a logout (clikedlogout equal to "1" in any case) it
        // keeps the saved language, otherwise it uses the device locale as Locale.toString() forms
        // it, for example en_US for English in the United States.
        String clickLogoutBtn = mPref_Mgr.getString("clikedlogout","");
        String mDefaultLanguage = "";
        if(!TextUtils.isEmpty(clickLogoutBtn)){
            if(clickLogoutBtn.equalsIgnoreCase("1")){
                mDefaultLanguage = Preference_Lang.GetSelectedLanguage();
            }else{
                Locale aLocale = Locale.getDefault();
                mDefaultLanguage = aLocale.toString();
            }
        }else{
            Locale aLocale = Locale.getDefault();
            mDefaultLanguage = aLocale.toString();
        }

        mPref_Mgr.setString("LanguageDate ", "");
        // The request sends the fixed parent shop key, device name and label flag as literals, and
        // takes the language date from Preference_Lang.
        ListOfLanguage_Request aRequest = new ListOfLanguage_Request();
        aRequest.setParentShopSK("1523");
        aRequest.setLanguageDate(Preference_Lang.GetLanguageModified_Date());
        aRequest.setDefaultLanguage(mDefaultLanguage);
        aRequest.setDevice("Android");
        aRequest.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().ListOfLanguages(aRequest).
                enqueue(new Callback<ListLanguage_Response>() {
                    @Override
                    public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {
                        if(response.code() == 200){
                            ListLanguage_Response mListlanguage = response.body();
                            // Only an HTTP 200 reply whose server message reads "Success" in any
                            // letter case moves on; any other reply stores nothing and leaves this
                            // screen open.
                            if(mListlanguage != null && !TextUtils.isEmpty(mListlanguage.getServerMsg().getMsg())){
                                if(mListlanguage.getServerMsg().getMsg().equalsIgnoreCase("Success")){
                                    // Copies the sign-up, registration and skip-login switches
                                    // into Constants; LoadLogout_Function later reads
                                    // mShowRegisterUserButton and mShowSignupTab to choose the
                                    // signed-out screen.
                                    Constants.mShowSignupTab          = mListlanguage.getShowSignup();
                                    Constants.mShowRegisterUserButton = mListlanguage.getShowRegistration();
                                    Constants.mSkipLogin              = mListlanguage.getSkipLogin();

                                    Gson gson = new Gson();
                                    mPref_Mgr.setString("TelephonicCountryCode", mListlanguage.getTelephonicCountryCode());
                                    // The whole reply is kept as JSON under Languagelist. When the
                                    // server reports a changed language, the new labels are saved
                                    // and the label service starts before the user check;
                                    // otherwise the saved labels stay and the user check runs at
                                    // once.
                                    mPref_Mgr.setString("Languagelist", gson.toJson(mListlanguage));
                                    if(mListlanguage.isLangaugeChanged()){
                                        mPref_Mgr.setString("LanguageLabels", gson.toJson(mListlanguage.getLanguageLabels()));
                                        mPref_Mgr.setString("LanguageLabelsString", new Gson().toJson(mListlanguage.getLanguageLabelsAndroid()));
                                        Load_Language_Labels();
                                    }else{
                                        int logput = LoginDetails.getLogput();
                                        Call_LoggedUserAPI(logput);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListLanguage_Response> call, Throwable t) {
                        // String.valueOf turns a null message into the text null, so logging works
                        // for a throwable without a message.
                        Log.e("exception",String.valueOf(t.getMessage()));
                        startActivity(new Intent(HomePage.this, Showinterneterror.class));
                        finish();
                    }
                });
    }

    private void Load_Language_Labels(){
        /** Getting Language Labels From Server **/
        Intent aUpdateLanguage_Service = new Intent(getApplicationContext(), Update_Language_Service.class);
        // The service is started with no extras, and the user check below runs at once without
        // waiting for it.
        startService(aUpdateLanguage_Service);
        int logput = LoginDetails.getLogput();
        Call_LoggedUserAPI(logput);
    }

    private void Call_LoggedUserAPI(int aLogOut){
        // The logout flag is copied into a final local so the anonymous callback can read it; the
        // customer and shop keys from LoginDetails are sent as decimal strings with the fixed "Y"
        // and device name.
        final int mLogout = aLogOut;
        int mCustomersk = LoginDetails.getCUSTOMERSK();
        int ShopcustomerSk = LoginDetails.getSHOP_CUSTOMER_SK();
        Call<Logged_Response> loggedResponseCall = CommonCheck.GetServicesUpgrade().Already_LoggedUser(String.valueOf(mCustomersk),
                "Y","Android",String.valueOf(ShopcustomerSk));
        loggedResponseCall.enqueue(new Callback<Logged_Response>() {
            @Override
            public void onResponse(Call<Logged_Response> call, Response<Logged_Response> response) {
                if(response.code() == 200){
                    Logged_Response mLoggedResponse = response.body();
                    if(mLoggedResponse != null && !TextUtils.isEmpty(mLoggedResponse.getServerMsg().getMsg())){
                        if(mLoggedResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")){
                            String versionName = null;
                            // If the package lookup throws, the stack trace is printed and
                            // versionName stays null.
                            try {
                                versionName = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Branches are checked in order, and ForceUpdate "0" is tested before
                            // ForceLogout. For example, ForceUpdate "1" with ForceLogout "0" skips
                            // the second branch and reaches the update check. An empty
                            // ForceUpdate skips every branch, so no screen opens.
                            if(!TextUtils.isEmpty(mLoggedResponse.getLoginReturn().getForceUpdate())){
                                // ForceUpdate "0": a logout flag of 0 takes the signed-out route,
                                // any other value saves the reply and opens the app.
                                if(mLoggedResponse.getLoginReturn().getForceUpdate().equalsIgnoreCase("0")){
                                    if(mLogout == 0){
                                        LoadLogout_Function();
                                    }else{
                                        Load_SharedPreference(mLoggedResponse);
                                    }
                                } else if(mLoggedResponse.getLoginReturn().getForceLogout().equalsIgnoreCase("0") &&
                                        !mLoggedResponse.getLoginReturn().getForceUpdate().equalsIgnoreCase("1")){
                                    if(mLogout == 0){
                                        LoadLogout_Function();
                                    }else{
                                        Load_SharedPreference(mLoggedResponse);
                                    }
                                }else if(mLoggedResponse.getLoginReturn().getForceUpdate().equalsIgnoreCase("1")){
                                    if(!versionName.equalsIgnoreCase(mLoggedResponse.getLoginReturn().getAppVersion())){
                                        LoginDetails.AppLogout();
                                        startActivity(new Intent(HomePage.this, App_Update.class));
                                        finish();
                                    }else{
                                        if(mLogout == 0){
                                            LoadLogout_Function();
                                        }else{
                                            Load_SharedPreference(mLoggedResponse);
                                        }
                                    }
                                }else if(mLoggedResponse.getLoginReturn().getForceLogout().equalsIgnoreCase("1")){
                                    if(!versionName.equalsIgnoreCase(mLoggedResponse.getLoginReturn().getAppVersion())){
                                        LoadLogout_Function();
                                    }else{
                                        if(mLogout == 0){
                                            LoadLogout_Function();
                                        }else{
                                            Load_SharedPreference(mLoggedResponse);
                                        }
                                    }
                                }
                            }
                        }else if(mLoggedResponse.getServerMsg().getMsg().equalsIgnoreCase("SIGNOUT")){
                            LoadLogout_Function();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logged_Response> call, Throwable t) {
                Log.e("exception",String.valueOf(t.getMessage()));
                startActivity(new Intent(HomePage.this, Showinterneterror.class));
                finish();
            }
        });
    }

    private void Load_SharedPreference(Logged_Response Lresponse){
        // A reply without a customer key counts as signed out and takes the signed-out route;
        // otherwise general settings are saved here and Store_SharedPref stores the rest and opens
        // the next screen.
        if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getCustomerSK())){
            // A colour is kept only if it is non-empty, exactly seven characters long and starts
            // with #. For example, #1A2B3C is stored, while #FFF is skipped and any earlier value
            // stays. The digits themselves are not checked.
            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getHomeBGColor()) &&
                    Lresponse.getLoginReturn().getHomeBGColor().length() == 7 &&
                    Lresponse.getLoginReturn().getHomeBGColor().startsWith("#")){
                mPref_Mgr.setString("HomeBGColor", Lresponse.getLoginReturn().getHomeBGColor());
            }

            /**  General  ***/
            mPref_Mgr.setString("AllowRefferal", Lresponse.getLoginReturn().getAllowRefferal());
            mPref_Mgr.setString("ParentShopSK", Lresponse.getLoginReturn().getParentShopSK());
            mPref_Mgr.setString("PreferredLocation", Lresponse.getLoginReturn().getPreferredLocation());
            mPref_Mgr.setString("IsSingleShop", Lresponse.getLoginReturn().getIsSingleShop());
            mPref_Mgr.setString("Listtype", Lresponse.getLoginReturn().getListtype());
            mPref_Mgr.setString("WebURL", Lresponse.getLoginReturn().getWebURL());

            // An empty profile image is stored as a single space, while an empty background is
            // stored as an empty string and also clears Constants.mBackground_Source.
            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getProfileImage())){
                mPref_Mgr.setString("profilelogo", Lresponse.getLoginReturn().getProfileImage());
            }else{
                mPref_Mgr.setString("profilelogo", " ");
            }

            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getBackgroundImage())){
                mPref_Mgr.setString("BackgroundImage", Lresponse.getLoginReturn().getBackgroundImage());
                Constants.mBackground_Source = Lresponse.getLoginReturn().getBackgroundImage();
            }else{
                mPref_Mgr.setString("BackgroundImage", "");
                Constants.mBackground_Source = "";
            }

            // Display formats are stored only when non-empty, so an empty value keeps whatever an
            // earlier login saved under the same key.
            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getDateDisplayFormat())){
                mPref_Mgr.setString("And_DateFormat",Lresponse.getLoginReturn().getDateDisplayFormat());
            }

            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getTimeDisplayFormat())){
                mPref_Mgr.setString("And_TimeFormat",Lresponse.getLoginReturn().getTimeDisplayFormat());
            }

            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getDateTimeDisplayFormat())){
                mPref_Mgr.setString("And_DateTimeFormat",Lresponse.getLoginReturn().getDateTimeDisplayFormat());
            }

            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getAnd_DateTimeMerFormat())){
                mPref_Mgr.setString("And_DateTimeMerFormat",Lresponse.getLoginReturn().getAnd_DateTimeMerFormat());
            }

            if(!TextUtils.isEmpty(Lresponse.getLoginReturn().getAnd_DateTimeUTCFormat())){
                mPref_Mgr.setString("And_DateTimeUTCFormat",Lresponse.getLoginReturn().getAnd_DateTimeUTCFormat());
            }

            Store_SharedPref(Lresponse);
        }else{
            LoadLogout_Function();
        }
    }

    private void Store_SharedPref(Logged_Response aResponse){

        // ShopSK and CustomerSK arrive as strings and must be decimal integers; Integer.parseInt
        // throws NumberFormatException on anything else, before any later value is stored. ShopSK
        // is saved under the ShopCustomerSK key.
        mPref_Mgr.setInt("ShopCustomerSK", Integer.parseInt(aResponse.getLoginReturn().getShopSK()));
        mPref_Mgr.setInt("CustomerSK", Integer.parseInt(aResponse.getLoginReturn().getCustomerSK()));
        // Joins first and last name with one space; by Java string concatenation a null part
        // appears as the text null.
        mPref_Mgr.setString("Name", aResponse.getLoginReturn().getFirstName() + " " + aResponse.getLoginReturn().getLastName());
        mPref_Mgr.setString("Customerid", aResponse.getLoginReturn().getCustomerID());
        mPref_Mgr.setString("Mobile", aResponse.getLoginReturn().getMobileNo());

        if (!TextUtils.isEmpty(aResponse.getLoginReturn().CompanyName)) {
            mPref_Mgr.setString("CompanyName", aResponse.getLoginReturn().CompanyName);
        }

        // LocaleCode, DateDisplayFormat, TimeDisplayFormat and AppName always get a value: the
        // server's when non-empty, else a fixed default (empty, MM-dd-yyyy, HH:mm and empty).
        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getLocaleCode())){
            mPref_Mgr.setString("LocaleCode", aResponse.getLoginReturn().getLocaleCode());
        }else{
            mPref_Mgr.setString("LocaleCode", "");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getDateDisplayFormat())){
            mPref_Mgr.setString("DateDisplayFormat", aResponse.getLoginReturn().getDateDisplayFormat());
        }else{
            mPref_Mgr.setString("DateDisplayFormat", "MM-dd-yyyy");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getTimeDisplayFormat())){
            mPref_Mgr.setString("TimeDisplayFormat", aResponse.getLoginReturn().getTimeDisplayFormat());
        }else{
            mPref_Mgr.setString("TimeDisplayFormat", "HH:mm");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getAppName())){
            mPref_Mgr.setString("AppName", aResponse.getLoginReturn().getAppName());
        }else{
            mPref_Mgr.setString("AppName", "");
        }

        // HomeBGColor is checked again with the same seven-character # rule used in
        // Load_SharedPreference and has no default, so an invalid value keeps the previous entry.
        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getHomeBGColor()) &&
                aResponse.getLoginReturn().getHomeBGColor().length() == 7 &&
                aResponse.getLoginReturn().getHomeBGColor().startsWith("#")){
            mPref_Mgr.setString("HomeBGColor", aResponse.getLoginReturn().getHomeBGColor());
        }

        // The remaining colours use the same rule but fall back to a fixed default when invalid;
        // for example a TabFontColor of #FFF, four characters long, stores #FFFFFF instead.
        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getTabFontColor()) &&
                aResponse.getLoginReturn().getTabFontColor().length() == 7 &&
                aResponse.getLoginReturn().getTabFontColor().startsWith("#")){
            mPref_Mgr.setString("TabFontColor", aResponse.getLoginReturn().getTabFontColor());
        }else{
            mPref_Mgr.setString("TabFontColor", "#FFFFFF");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getTitleTextColor()) &&
                aResponse.getLoginReturn().getTitleTextColor().length() == 7 &&
                aResponse.getLoginReturn().getTitleTextColor().startsWith("#")){
            mPref_Mgr.setString("TitleTextColor", aResponse.getLoginReturn().getTitleTextColor());
        }else{
            mPref_Mgr.setString("TitleTextColor", "#4d4d4d");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getSubTitleTextColor()) &&
                aResponse.getLoginReturn().getSubTitleTextColor().length() == 7 &&
                aResponse.getLoginReturn().getSubTitleTextColor().startsWith("#")){
            mPref_Mgr.setString("SubTitleTextColor", aResponse.getLoginReturn().getSubTitleTextColor());
        }else{
            mPref_Mgr.setString("SubTitleTextColor", "#000000");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getButtonBGColor()) &&
                aResponse.getLoginReturn().getButtonBGColor().length() == 7 &&
                aResponse.getLoginReturn().getButtonBGColor().startsWith("#")){
            mPref_Mgr.setString("ButtonBGColor", aResponse.getLoginReturn().getButtonBGColor());
        }else{
            mPref_Mgr.setString("ButtonBGColor", "#68B4DD");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getButtonTextColor()) &&
                aResponse.getLoginReturn().getButtonTextColor().length() == 7 &&
                aResponse.getLoginReturn().getButtonTextColor().startsWith("#")){
            mPref_Mgr.setString("ButtonTextColor", aResponse.getLoginReturn().getButtonTextColor());
        }else{
            mPref_Mgr.setString("ButtonTextColor", "#ffffff");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getIconColor()) &&
                aResponse.getLoginReturn().getIconColor().length() == 7 &&
                aResponse.getLoginReturn().getIconColor().startsWith("#")){
            mPref_Mgr.setString("IconColor", aResponse.getLoginReturn().getIconColor());
        }else{
            mPref_Mgr.setString("IconColor", "#ffffff");
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getTapHighLightedColor()) &&
                aResponse.getLoginReturn().getTapHighLightedColor().length() == 7 &&
                aResponse.getLoginReturn().getTapHighLightedColor().startsWith("#")){
            mPref_Mgr.setString("TapHighLightedColor", aResponse.getLoginReturn().getTapHighLightedColor());
        }else{
            mPref_Mgr.setString("TapHighLightedColor", "#d18f25");
        }

        // StatusBarBGColor, TopStatusBarBGColor and MobileStatusBar fall back to an empty string
        // rather than a colour.
        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getStatusBarBGColor()) &&
                aResponse.getLoginReturn().getStatusBarBGColor().length() == 7 &&
                aResponse.getLoginReturn().getStatusBarBGColor().startsWith("#")){
            mPref_Mgr.setString("StatusBarBGColor", aResponse.getLoginReturn().getStatusBarBGColor());
        }else{
            mPref_Mgr.setString("StatusBarBGColor", "");
        }

        // LengthUnit, VolumeUnit and LengthUnitCode keep their earlier value when empty; only
        // VolumeUnitCode is reset to an empty string.
        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getLengthUnit())){
            mPref_Mgr.setString("LengthUnit", aResponse.getLoginReturn().getLengthUnit());
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getVolumeUnit())){
            mPref_Mgr.setString("VolumeUnit", aResponse.getLoginReturn().getVolumeUnit());
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getLengthUnitCode())){
            mPref_Mgr.setString("LengthUnitCode", aResponse.getLoginReturn().getLengthUnitCode());
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getVolumeUnitCode())){
            mPref_Mgr.setString("VolumeUnitCode", aResponse.getLoginReturn().getVolumeUnitCode());
        }else{
            mPref_Mgr.setString("VolumeUnitCode", "");
        }

        // IsVVSubscribed is true only for the value y in any case; empty or any other text stores
        // false.
        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getIsVVSubscribed()) &&
                aResponse.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
            mPref_Mgr.setBoolean("IsVVSubscribed", true);
        }else{
            mPref_Mgr.setBoolean("IsVVSubscribed", false);
        }

        if(!TextUtils.isEmpty(aResponse.getLoginReturn().getAppToolsEnabled()) &&
                aResponse.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
            mPref_Mgr.setBoolean("ToolsShow_Hide", true);
        }else{
            mPref_Mgr.setBoolean("ToolsShow_Hide", true);
        }
        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTopStatusBarBGColor()) &&
                aResponse.getLoginReturn().getTopStatusBarBGColor().length() == 7 &&
                aResponse.getLoginReturn().getTopStatusBarBGColor().startsWith("#")){
            mPref_Mgr.setString("TopStatusBarBGColor", aResponse.getLoginReturn().getTopStatusBarBGColor());
        }else {
            mPref_Mgr.setString("TopStatusBarBGColor", "");
        }
        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getMobileStatusBar()) &&
                aResponse.getLoginReturn().getMobileStatusBar().length() == 7 &&
                aResponse.getLoginReturn().getMobileStatusBar().startsWith("#")){
            mPref_Mgr.setString("MobileStatusBar", aResponse.getLoginReturn().getMobileStatusBar());
        }else {
            mPref_Mgr.setString("MobileStatusBar", "");
        }
        // Shop name and logo are stored as given, without an empty check.
        mPref_Mgr.setString("ShopName", aResponse.getLoginReturn().getShopName());
        mPref_Mgr.setString("Logo", aResponse.getLoginReturn().getLogo());
        mPref_Mgr.setInt("LOGOUTSession", 1);

        // With a preferred location from LoginDetails, the tab flags in Constants are reset and
        // the main screen opens; without one the location setup screen opens. Both routes finish
        // this activity.
        if(!TextUtils.isEmpty(LoginDetails.GetPreferredLocation())){
            Constants.mTab_Loading = 0;
            Constants.mTab_Click   = false;
            Constants.mMainactivity_onResume = true;
            Intent aStartMain = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(aStartMain);
            finish();
        }else{
            startActivity(new Intent(getApplicationContext(), ConfigurePreferred_location.class));
            finish();
        }
    }

    private void LoadLogout_Function(){
        // Picks the signed-out route in order: a referral code with mShowRegisterUserButton equal
        // to 1 opens registration carrying the code; otherwise mShowSignupTab 0 opens the plain
        // login screen; any other value clears the session through LoginDetails.AppLogout and
        // opens LoginHome. Each route finishes this activity.
        boolean isReferralLink = !TextUtils.isEmpty(mReferralCode);
        if ((Constants.mShowRegisterUserButton == 1) && isReferralLink) {
            Intent aNewUserIntend = new Intent(getApplicationContext(), Register_NewUser.class);
            aNewUserIntend.putExtra("mReferralCode", mReferralCode);
            aNewUserIntend.putExtra("isfromhomepage", true);
            startActivity(aNewUserIntend);
            finish();
        }else if(Constants.mShowSignupTab == 0){
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }else{
            LoginDetails.AppLogout();
            Intent mIntent = new Intent(HomePage.this, LoginHome.class);
            startActivity(mIntent);
            finish();
        }
    }


    /**
     * Shows a short Toast.
     */
    public void Show_Toast(String mMessage) {
        Toast.makeText(HomePage.this,mMessage,Toast.LENGTH_SHORT).show();
    }
}
