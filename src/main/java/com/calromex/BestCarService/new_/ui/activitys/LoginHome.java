/*
 * Runs the sign-in screen, which shows login and registration fragments as two tabs and offers a
 * guest option that skips credentials. onCreate calls Variableinit, which styles the window,
 * builds the tabs and wires the guest button. A guest tap flows through onClick, then
 * Login_ValidCheck for the network call, then storeInPref to save the server's profile, theme
 * colours, formats and units into PreferenceManager, then Login_Success to open MainActivity. The
 * IsSkipLogin flag, set in onClick and read in storeInPref, decides which session value is stored,
 * and the static fields in Constants pass state to the next screen.
 */
package com.calromex.BestCarService.new_.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.models.DeviceData_;
import com.calromex.BestCarService.models.LoginInput;
import com.calromex.BestCarService.models.LoginOutput;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.ui.adapters.ViewPagerAdapter;
import com.calromex.BestCarService.new_.ui.fragments.LoginFra;
import com.calromex.BestCarService.new_.ui.fragments.RegistrationFra;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the tabbed sign-in screen and handles clicks for the guest button, which is the only view
 * that registers this activity as its listener.
 */
public class LoginHome extends AppCompatActivity implements View.OnClickListener {
    /**
     * IsDoubleExit is true only during the two-second window after a first back press. IsSkipLogin
     * marks that the current request came from the guest button.
     */
    private boolean IsDoubleExit = false,IsSkipLogin = false;
    /**
     * Shared preference store that supplies localized labels by key and receives every value saved
     * after login.
     */
    private PreferenceManager mPrefsMgr;

    /**
     * Spinner shown for the whole login request. It is cancellable, so the user can dismiss it
     * before the response arrives.
     */
    private KProgressHUD mAppProgressBar;
    /**
     * Static, so it holds the tab layout of the most recently created instance of this activity
     * and can be reached without an instance.
     */
    public static TabLayout aTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before Variableinit, because that method looks up the pager, the
        // tabs and the skip button by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_home);
        Variableinit();
    }

    //ViewPager with TabLAyout Setup
    private void SetupViewPager(ViewPager aViewPager) {
        // Page order gives the tab order: login is page 0 and registration is page 1. Each tab
        // title is a localized label, and a single space is used when the key is missing.
        ViewPagerAdapter aViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        aViewPagerAdapter.addFrag(new LoginFra(), mPrefsMgr.getString("Signin", " "));
        aViewPagerAdapter.addFrag(new RegistrationFra(), mPrefsMgr.getString("Signup", " "));
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping between tabs
        // does not rebuild them or lose typed input.
        aViewPager.setOffscreenPageLimit(2);
        aViewPager.setAdapter(aViewPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // The second press inside the window exits normally. The first press only arms the flag
        // and shows a hint.
        if (IsDoubleExit) {
            super.onBackPressed();
            return;
        }
        this.IsDoubleExit = true;
        Toast.makeText(LoginHome.this, mPrefsMgr.getString("back_title ", " "), Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms. For example, a press at 0 ms and another at 1500 ms leave
        // the screen, but a second press at 2500 ms only shows the hint again.
        new Handler().postDelayed(() -> IsDoubleExit = false, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skiptoption:
                // Must be set before the request, because storeInPref reads it later to choose a
                // LOGOUTSession value of 0 for guests.
                IsSkipLogin = true;
                LoginInput aLoginInput = new LoginInput();
                // A guest request sends no user name or password, only the skip marker and device
                // data.
                aLoginInput.setSkipLogin("1");
                DeviceData_ aDeviceData = new DeviceData_();
                // The device id is the Firebase instance token, sent as the active Android device
                // for this login.
                aDeviceData.setDeviceID(FirebaseInstanceId.getInstance().getToken());
                aDeviceData.setIsActive("Y");
                aDeviceData.setDeviceType("Android");
                aLoginInput.setDeviceData(aDeviceData);
                Login_ValidCheck(aLoginInput);
                break;
        }
    }

    private void Login_ValidCheck(LoginInput aLoginInput) {
        // Shown before enqueueing. Every path in the callback, including failure, non-200 and
        // exceptions, reaches a dismiss call.
        mAppProgressBar.show();
        // Always set to "Y", so the response also carries language labels whatever the caller
        // passed.
        aLoginInput.setNeedLangaugeLabel("Y");
        // Retrofit runs this call asynchronously, and on Android the callbacks arrive on the main
        // thread, so the preference writes and UI calls below run on the UI thread.
        CommonCheck.GetServicesUpgrade().loginValidation(aLoginInput).enqueue(new Callback<LoginOutput>() {
            @Override
            public void onResponse(Call<LoginOutput> call, Response<LoginOutput> response) {
                // Only HTTP 200 is parsed. Any other code just hides the spinner, with no message
                // to the user.
                if (response.code() == 200) {
                    LoginOutput loginOutput = response.body();
                    try {
                        if (loginOutput != null) {
                            // A missing server message or an empty message text ends processing
                            // silently. The toast at the else branch only appears for a non-empty
                            // message other than SUCCESS.
                            if (loginOutput.getServerMsg() != null && !TextUtils.isEmpty(loginOutput.getServerMsg().getMsg())) {
                                if (loginOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // Continues only when the customer count parses to exactly 1.
                                    // A count of "2" stores nothing, and a non-numeric count
                                    // throws NumberFormatException, which the catch below absorbs.
                                    if (Integer.parseInt(loginOutput.getLoginReturn().getCustomerCount()) == 1) {
                                        // Separate from PreferenceManager. This editor writes to
                                        // the Constants.LOGIN file, and its changes are committed
                                        // only inside the CustomerSK branch below.
                                        SharedPreferences.Editor aLogin_Editer = getApplicationContext().getSharedPreferences(Constants.LOGIN, 0).edit();

                                        mPrefsMgr.setString("Listtype", loginOutput.getLoginReturn().getListtype());
                                        mPrefsMgr.setString("WebURL", loginOutput.getLoginReturn().getWebURL());
                                        mPrefsMgr.setString("AllowRefferal",loginOutput.getLoginReturn().getAllowRefferal());
                                        mPrefsMgr.setString("Modified_Date", loginOutput.getLoginReturn().getModified_Date());
                                        mPrefsMgr.setString("ParentShopSK", loginOutput.getLoginReturn().getParentShopSK());
                                        mPrefsMgr.setString("PreferredLocation",loginOutput.getLoginReturn().getPreferredLocation());
                                        mPrefsMgr.setString("IsSingleShop",loginOutput.getLoginReturn().getIsSingleShop());

                                        //Date & Time Formate
                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getDateDisplayFormat())) {
                                            mPrefsMgr.setString("And_DateFormat", loginOutput.getLoginReturn().getDateDisplayFormat());
                                        }

                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getTimeDisplayFormat())) {
                                            mPrefsMgr.setString("And_TimeFormat", loginOutput.getLoginReturn().getTimeDisplayFormat());
                                        }

                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getDateTimeDisplayFormat())) {
                                            mPrefsMgr.setString("And_DateTimeFormat", loginOutput.getLoginReturn().getDateTimeDisplayFormat());
                                        }

                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                            mPrefsMgr.setString("And_DateTimeMerFormat", loginOutput.getLoginReturn().getAnd_DateTimeMerFormat());
                                        }

                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                            mPrefsMgr.setString("And_DateTimeUTCFormat", loginOutput.getLoginReturn().getAnd_DateTimeUTCFormat());
                                        }

                                        // The profile image falls back to a single space rather
                                        // than being left unchanged, so the previous user's image
                                        // is always overwritten.
                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getProfileImage())) {
                                            mPrefsMgr.setString("profilelogo", loginOutput.getLoginReturn().getProfileImage());
                                        } else {
                                            mPrefsMgr.setString("profilelogo", " ");
                                        }

                                        if (!TextUtils.isEmpty(loginOutput.getLoginReturn().getBackgroundImage())) {
                                            mPrefsMgr.setString("BackgroundImage", loginOutput.getLoginReturn().getBackgroundImage());
                                            // Also kept in a static field, so other screens can
                                            // read the background source without going through
                                            // preferences.
                                            Constants.mBackground_Source = loginOutput.getLoginReturn().getBackgroundImage();
                                        }

                                        // A CustomerSK of "0" skips saving the user name and the
                                        // logout marker. The editor is then never committed and
                                        // its file stays unchanged.
                                        if (!loginOutput.getLoginReturn().getCustomerSK().equalsIgnoreCase("0")) {
                                            mPrefsMgr.setString("USER", aLoginInput.getUserName().trim());

                                            // The name is saved to the login file only when
                                            // remember-me is on. The logout marker is written
                                            // either way.
                                            if (LoginDetails.isRememberMe()) {
                                                aLogin_Editer.putString("name", aLoginInput.getUserName().trim());
                                            }
                                            aLogin_Editer.putInt("logout", 1);
                                            // commit writes synchronously before the values stored
                                            // next and the start of MainActivity.
                                            aLogin_Editer.commit();
                                        }
                                        // Called inside the try, so a parse failure in storeInPref
                                        // is also caught and the spinner is still dismissed
                                        // afterwards.
                                        storeInPref(loginOutput);
                                    }
                                } else {
                                    // The server's display message is used as a preference key to
                                    // look up the localized text, with a single space as the
                                    // fallback.
                                    Show_Toast(mPrefsMgr.getString(loginOutput.getServerMsg().getDisplayMsg(), " "));
                                }
                            }
                        }
                    } catch (Exception aException) {
                        aException.printStackTrace();
                    }
                    // Runs after the try whether storing succeeded or threw. By then Login_Success
                    // may already have started MainActivity and called finish.
                    mAppProgressBar.dismiss();
                } else {
                    mAppProgressBar.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoginOutput> call, Throwable t) {
                // Network or conversion failure: hide the spinner and show the localized
                // validation-failed text.
                mAppProgressBar.dismiss();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    private void storeInPref(LoginOutput aLoginOutput) {
        // Unlike the case-insensitive check in the caller, this match is exact. A message of
        // "success" in lowercase passes the caller but matches no case here, so nothing is stored
        // and no navigation happens.
        switch (aLoginOutput.getServerMsg().getMsg()) {
            case "SUCCESS":
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getLocaleCode())) {
                    mPrefsMgr.setString("LocaleCode", aLoginOutput.getLoginReturn().getLocaleCode());
                } else {
                    mPrefsMgr.setString("LocaleCode", "");
                }

                // Both ids are parsed to int. A non-numeric value throws here, after LocaleCode
                // has already been saved, and the caller's catch stops the remaining writes.
                mPrefsMgr.setInt("ShopCustomerSK", Integer.parseInt(aLoginOutput.getLoginReturn().getShopSK()));
                mPrefsMgr.setInt("CustomerSK", Integer.parseInt(aLoginOutput.getLoginReturn().getCustomerSK()));

                // Built by joining first and last name with a space. A null part becomes the text
                // "null" through string concatenation.
                mPrefsMgr.setString("Name", aLoginOutput.getLoginReturn().getFirstName() + " " + aLoginOutput.getLoginReturn().getLastName());
                mPrefsMgr.setString("Customerid", aLoginOutput.getLoginReturn().getCustomerID());
                mPrefsMgr.setString("Mobile", aLoginOutput.getLoginReturn().getMobileNo());

                // The date and time formats fall back to fixed patterns, unlike the earlier And_
                // keys, which are only written when the server sends values.
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getDateDisplayFormat())) {
                    mPrefsMgr.setString("DateDisplayFormat", aLoginOutput.getLoginReturn().getDateDisplayFormat());
                } else {
                    mPrefsMgr.setString("DateDisplayFormat", "MM-dd-yyyy");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getTimeDisplayFormat())) {
                    mPrefsMgr.setString("TimeDisplayFormat", aLoginOutput.getLoginReturn().getTimeDisplayFormat());
                } else {
                    mPrefsMgr.setString("TimeDisplayFormat", "HH:mm");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getAppName())) {
                    mPrefsMgr.setString("AppName", aLoginOutput.getLoginReturn().getAppName());
                } else {
                    mPrefsMgr.setString("AppName", "");
                }
                // A colour is accepted only as '#' plus six characters. "#1A2B3C" is stored, while
                // "#FFF" (length 4) or "1A2B3C7" (no '#') is rejected. HomeBGColor has no fallback
                // and keeps its old value on rejection, while the other colours fall back to fixed
                // defaults.
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getHomeBGColor()) && (aLoginOutput.getLoginReturn().getHomeBGColor().length() == 7) && (aLoginOutput.getLoginReturn().getHomeBGColor().startsWith("#"))) {
                    mPrefsMgr.setString("HomeBGColor", aLoginOutput.getLoginReturn().getHomeBGColor());
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getTabFontColor()) && (aLoginOutput.getLoginReturn().getTabFontColor().length() == 7) && (aLoginOutput.getLoginReturn().getTabFontColor().startsWith("#"))) {
                    mPrefsMgr.setString("TabFontColor", aLoginOutput.getLoginReturn().getTabFontColor());
                } else {
                    mPrefsMgr.setString("TabFontColor", "#FFFFFF");
                }


                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getTitleTextColor()) && (aLoginOutput.getLoginReturn().getTitleTextColor().length() == 7) && (aLoginOutput.getLoginReturn().getTitleTextColor().startsWith("#"))) {
                    mPrefsMgr.setString("TitleTextColor", aLoginOutput.getLoginReturn().getTitleTextColor());
                } else {
                    mPrefsMgr.setString("TitleTextColor", "#4d4d4d");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getSubTitleTextColor()) && (aLoginOutput.getLoginReturn().getSubTitleTextColor().length() == 7) && (aLoginOutput.getLoginReturn().getSubTitleTextColor().startsWith("#"))) {
                    mPrefsMgr.setString("SubTitleTextColor", aLoginOutput.getLoginReturn().getSubTitleTextColor());
                } else {
                    mPrefsMgr.setString("SubTitleTextColor", "#000000");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getButtonBGColor()) && (aLoginOutput.getLoginReturn().getButtonBGColor().length() == 7) && (aLoginOutput.getLoginReturn().getButtonBGColor().startsWith("#"))) {
                    mPrefsMgr.setString("ButtonBGColor", aLoginOutput.getLoginReturn().getButtonBGColor());
                } else {
                    mPrefsMgr.setString("ButtonBGColor", "#68B4DD");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getButtonTextColor()) && (aLoginOutput.getLoginReturn().getButtonTextColor().length() == 7) && (aLoginOutput.getLoginReturn().getButtonTextColor().startsWith("#"))) {
                    mPrefsMgr.setString("ButtonTextColor", aLoginOutput.getLoginReturn().getButtonTextColor());
                } else {
                    mPrefsMgr.setString("ButtonTextColor", "#ffffff");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getIconColor()) && (aLoginOutput.getLoginReturn().getIconColor().length() == 7) && (aLoginOutput.getLoginReturn().getIconColor().startsWith("#"))) {
                    mPrefsMgr.setString("IconColor", aLoginOutput.getLoginReturn().getIconColor());
                } else {
                    mPrefsMgr.setString("IconColor", "#ffffff");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getTapHighLightedColor()) && (aLoginOutput.getLoginReturn().getTapHighLightedColor().length() == 7) && (aLoginOutput.getLoginReturn().getTapHighLightedColor().startsWith("#"))) {
                    mPrefsMgr.setString("TapHighLightedColor", aLoginOutput.getLoginReturn().getTapHighLightedColor());
                } else {
                    mPrefsMgr.setString("TapHighLightedColor", "#d18f25");
                }
                // The empty-string fallbacks for the status bar colours differ from the hex
                // defaults above, so readers of these keys get an empty string when no valid
                // colour was sent.
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getStatusBarBGColor()) && (aLoginOutput.getLoginReturn().getStatusBarBGColor().length() == 7) && (aLoginOutput.getLoginReturn().getStatusBarBGColor().startsWith("#"))) {
                    mPrefsMgr.setString("StatusBarBGColor", aLoginOutput.getLoginReturn().getStatusBarBGColor());
                } else {
                    mPrefsMgr.setString("StatusBarBGColor", "");
                }

                // Length and volume units and the length unit code are written only when present.
                // VolumeUnitCode alone is reset to empty when missing.
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getLengthUnit())) {
                    mPrefsMgr.setString("LengthUnit", aLoginOutput.getLoginReturn().getLengthUnit());
                }
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getVolumeUnit())) {
                    mPrefsMgr.setString("VolumeUnit", aLoginOutput.getLoginReturn().getVolumeUnit());
                }
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getLengthUnitCode())) {
                    mPrefsMgr.setString("LengthUnitCode", aLoginOutput.getLoginReturn().getLengthUnitCode());
                }
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getVolumeUnitCode())) {
                    mPrefsMgr.setString("VolumeUnitCode", aLoginOutput.getLoginReturn().getVolumeUnitCode());
                } else {
                    mPrefsMgr.setString("VolumeUnitCode", "");
                }

                // Only "y" or "Y" counts as subscribed. Any other value, null or empty stores
                // false.
                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getIsVVSubscribed()) && aLoginOutput.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                    mPrefsMgr.setBoolean("IsVVSubscribed", true);
                } else {
                    mPrefsMgr.setBoolean("IsVVSubscribed", false);
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getAppToolsEnabled()) && aLoginOutput.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                    mPrefsMgr.setBoolean("ToolsShow_Hide", true);
                } else {
                    mPrefsMgr.setBoolean("ToolsShow_Hide", true);
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getTopStatusBarBGColor()) && (aLoginOutput.getLoginReturn().getTopStatusBarBGColor().length() == 7) && (aLoginOutput.getLoginReturn().getTopStatusBarBGColor().startsWith("#"))) {
                    mPrefsMgr.setString("TopStatusBarBGColor", aLoginOutput.getLoginReturn().getTopStatusBarBGColor());
                } else {
                    mPrefsMgr.setString("TopStatusBarBGColor", "");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().getMobileStatusBar()) && (aLoginOutput.getLoginReturn().getMobileStatusBar().length() == 7) && (aLoginOutput.getLoginReturn().getMobileStatusBar().startsWith("#"))) {
                    mPrefsMgr.setString("MobileStatusBar", aLoginOutput.getLoginReturn().getMobileStatusBar());
                } else {
                    mPrefsMgr.setString("MobileStatusBar", "");
                }

                if (!TextUtils.isEmpty(aLoginOutput.getLoginReturn().CompanyName)) {
                    mPrefsMgr.setString("CompanyName", aLoginOutput.getLoginReturn().CompanyName);
                }

                mPrefsMgr.setString("ShopName", aLoginOutput.getLoginReturn().getShopName());
                mPrefsMgr.setString("Logo", aLoginOutput.getLoginReturn().getLogo());

                // A guest session stores 0 and a credential login stores 1. This is the only place
                // here where the two paths store different values.
                if (IsSkipLogin) {
                    mPrefsMgr.setInt("LOGOUTSession", 0);
                } else {
                    mPrefsMgr.setInt("LOGOUTSession", 1);
                }

                // Navigation happens only after every key above has been written, so the next
                // screen reads a complete set.
                Login_Success();
                break;
            default:
        }
    }

    private void Variableinit() {
        // Must run first, because SetupViewPager reads tab titles from this manager.
        mPrefsMgr = PreferenceManager.getInstance();

        // Built once and reused across requests. Because it is cancellable, a user can hide it
        // while the call is still running.
        mAppProgressBar = KProgressHUD.create(LoginHome.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        if (Build.VERSION.SDK_INT < 26) {
            (LoginHome.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            (LoginHome.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The translucent flag is cleared and system-bar drawing is enabled, which the window
        // needs before a custom status bar colour takes effect. The light status bar flag then
        // switches the icons to dark so they show on the white bar.
        Window aWindow = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        aWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        aWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Set the Status bar Color White
        aWindow.setStatusBarColor((getResources().getColor(R.color.white)));
        // Set Status bar Text and Icon color Black
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //Tabs - ViewPager Control
        ViewPager aViewPager = findViewById(R.id.tabanim_viewpagers);
        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // the adapter's page titles.
        SetupViewPager(aViewPager);
        aTabLayout = findViewById(R.id.tabanim_tabs);
        aTabLayout.setupWithViewPager(aViewPager);

        // Text colours come from a colour state list, so selected and unselected tabs can differ.
        aTabLayout.setTabTextColors(ContextCompat.getColorStateList(LoginHome.this, R.color.signin_tit_text));
        // The first child of the TabLayout is the strip that holds one view per tab. Each tab
        // view's TextView children get the asset font, and this only finds tabs because
        // setupWithViewPager has already created them.
        ViewGroup aTabStrip = (ViewGroup) aTabLayout.getChildAt(0);
        int aTapCount = aTabStrip.getChildCount();
        for (int aLoop = 0; aLoop < aTapCount; aLoop++) {
            ViewGroup aTabContent = (ViewGroup) aTabStrip.getChildAt(aLoop);
            int aChildCount = aTabContent.getChildCount();
            for (int j = 0; j < aChildCount; j++) {
                View aView = aTabContent.getChildAt(j);
                if ((aView instanceof TextView)) {
                    // Loaded from the app's assets for each TextView found. A missing asset makes
                    // createFromAsset throw, which would fail onCreate.
                    Typeface aTypeFace = Typeface.createFromAsset(getAssets(), "fonts/PTC55F.ttf");
                    ((TextView) aView).setTypeface(aTypeFace);
                }
            }
        }

        //Feature Permission For Runtime Permission
        RxPermissions aRxPermissions = new RxPermissions(this);
        // Asks for fine location when the screen opens. The request runs without blocking the rest
        // of setup, and the result is not acted on.
        aRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
            }
        });

        TextView aSkipButton = findViewById(R.id.skiptoption);
        // ORing in the underline flag keeps the paint flags the view already has.
        aSkipButton.setPaintFlags(aSkipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The label comes from the language lookup, not from the layout, so it follows the stored
        // language labels.
        aSkipButton.setText(CommonCheck.GetLanguageObject("explore_guest"));
        aSkipButton.setOnClickListener(this);

        // A global switch in Constants controls the guest option. A value of 0 hides the button,
        // and any other value shows it.
        if (Constants.mSkipLogin == 0) {
            aSkipButton.setVisibility(View.GONE);
        } else {
            aSkipButton.setVisibility(View.VISIBLE);
        }
    }

    private void Login_Success() {
        // Resets the shared tab state in Constants so MainActivity starts from its first load, and
        // flags its resume logic to run.
        Constants.mTab_Loading = 0;
        Constants.mTab_Click = false;
        Constants.mMainactivity_onResume = true;
        // The application context is used for the intent, and finish removes this screen so back
        // from MainActivity does not return to login.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Uses the application context, so the toast does not depend on this activity staying alive.
     * The response callbacks may run after it has finished.
     */
    public void Show_Toast(String aMessage) {
        Toast.makeText(getApplicationContext(), aMessage, Toast.LENGTH_SHORT).show();
    }
}
