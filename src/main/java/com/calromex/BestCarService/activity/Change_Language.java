/*
 * Lets the user choose the app language. Variableinit themes the screen from LoginDetails and
 * Constants, then requests the language list and reorders it so the current language from
 * Preference_Lang comes first before it reaches Change_Language_Adapter. A tap on a different
 * language downloads that language's labels and stores them as JSON in PreferenceManager.
 * Load_Language_Labels then resets the shared Constants flags and restarts at MainActivity.
 * mLanguage_Array is shared by the list callback and the tap handler, so adapter positions index
 * it directly.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.Language_Preference.ListLanguage_Response;
import com.calromex.BestCarService.Language_Preference.ListOfLanguage_Request;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.Language_Preference.Update_Language_Service;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.adapters.Change_Language_Adapter;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Change_Language extends AppCompatActivity implements View.OnClickListener, Grid_Lights_Onclick {
    private RecyclerView mLanguageListview;
    /**
     * The preference singleton: read for screen text and written with the downloaded labels.
     */
    private PreferenceManager mPref_Mgr;
    /**
     * Shown while labels download, and closed on both callback paths of that request.
     */
    private AppProcessBar mAppProcessBar;
    /**
     * Replaced by the reordered response list once the list call succeeds. Until then it is empty,
     * but no adapter exists yet to send taps.
     */
    private ArrayList<ListLanguage_Response.Language> mLanguage_Array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__language);
        Variableinit();
    }

    /**
     * Opens an HTTP connection and decodes the stream into a bitmap. An IOException or an
     * undecodable stream leaves the bitmap null, so the wrapped drawable can be empty.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).
                    openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();


            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }

        return new BitmapDrawable(Resources.getSystem(), x);
    }


    @SuppressLint("NewApi")
    private void Variableinit() {

        mAppProcessBar = new AppProcessBar(getApplicationContext());
        mPref_Mgr = PreferenceManager.getInstance();
        RelativeLayout mAppbrLayout = findViewById(R.id.parent_layout);
        RelativeLayout mToolLayout = findViewById(R.id.toolbar);
        ImageView mBackarrow = findViewById(R.id.backbutton);
        TextView mTitle = findViewById(R.id.title);
        // The title text comes from the preference key "change_language", and is " " when that key
        // is missing.
        mTitle.setText(mPref_Mgr.getString("change_language", " "));
        mLanguageListview = findViewById(R.id.languageoptions);
        mLanguageListview.setHasFixedSize(true);
        mLanguageListview.setItemViewCacheSize(20);
        mLanguageListview.setDrawingCacheEnabled(true);
        mLanguageListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutmanager = new LinearLayoutManager(getApplicationContext());
        mLanguageListview.setLayoutManager(mLayoutmanager);

        // The back arrow is the only view registered, and onClick still checks its id before
        // finishing.
        mBackarrow.setOnClickListener(this);

        // Colour strings must parse with Color.parseColor, such as "#1A2B3C", or onCreate fails.
        // An empty value leaves the toolbar transparent.
        if (!android.text.TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mToolLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

        } else {
            mToolLayout.setBackgroundColor(0x00000000);
        }

        // A non-empty background source is downloaded and used as the window background. Otherwise
        // the home colour is used, and that value must parse.
        String mBackgroundURl = Constants.mBackground_Source;
        if (!android.text.TextUtils.isEmpty(mBackgroundURl)) {
            getWindow().
                    getDecorView()
                    .setBackground(Change_Language.drawableFromUrl(mBackgroundURl));
        } else {
            getWindow().
                    getDecorView().setBackgroundColor(Color.parseColor
                    (LoginDetails.getHomeBGColor()));
        }


        // Dark icons are requested only for "#000000", ignoring case. This call replaces every
        // other system UI flag with that one.
        if (!android.text.TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();


            // Update the mStatus bar icon color

            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }


        // Runs on API 22 and up. Clearing the translucent flag and adding the draw-backgrounds
        // flag lets setStatusBarColor apply.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags
                    (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags
                    (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            if (!android.text.TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0x00000000);
            }
        }

        // Both branches request portrait, so the orientation is the same on every API level.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        Drawable mBackArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);

        // The arrow is tinted and assigned only when a title colour is configured. Otherwise the
        // layout's own image stays.
        if (mBackArrow != null) {

            if (!android.text.TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mBackArrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackarrow.setImageDrawable(mBackArrow);
            }
        }


        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The request is sent last, after the RecyclerView and its layout manager are ready for
        // the callback to attach an adapter.
        Load_LanguageList();

    }

    private void Load_LanguageList() {
        ListOfLanguage_Request mRequest = new ListOfLanguage_Request();
        // The request carries the parent shop key as a string, an empty language date, the
        // currently selected language as the default, the device name, and "Y" for
        // setNeedLangaugeLabel.
        mRequest.setParentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        mRequest.setLanguageDate("");
        mRequest.setDefaultLanguage(Preference_Lang.GetSelectedLanguage());
        mRequest.setDevice("Android");
        mRequest.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().ListOfLanguages(mRequest).enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {

                // The list is filled only for a 200 reply with a non-null body and a server
                // message equal to "Success", ignoring case. Any other reply leaves the list
                // empty.
                if (response.code() == 200) {
                    ListLanguage_Response mResponse = response.body();
                    if (mResponse != null) {
                        if (mResponse.getServerMsg() != null) {

                            if (!TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
                                if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                                    ListLanguage_Response.Language mLang = mResponse.getLanguage().get(0);
                                    // Stays 0 with the first entry when no code matches the
                                    // selected language, so the list is then kept as it came.
                                    int mIndex = 0;
                                    // A null or empty language list throws above, even though it
                                    // is only checked further down.
                                    for (int i = 0; i < mResponse.getLanguage().size(); i++) {
                                        // Matching ignores case. If several entries match, the
                                        // last one wins, because the loop keeps overwriting mLang
                                        // and mIndex.
                                        if (Preference_Lang.GetSelectedLanguage().equalsIgnoreCase(mResponse.getLanguage().get(i).getCode())) {

                                            mLang = mResponse.getLanguage().get(i);
                                            mIndex = i;

                                        }
                                    }

                                    new ArrayList<>();

                                    // Move the selected language to the top of the list
                                    ArrayList<ListLanguage_Response.Language> mlang;
                                    mlang = mResponse.getLanguage();
                                    // mlang is the response's own list, so it is reordered in
                                    // place. Example: codes [en, es, fr] with fr selected give
                                    // mIndex 2. Removing that entry leaves [en, es], and inserting
                                    // at 0 gives [fr, en, es].
                                    mlang.remove(mIndex);
                                    mlang.add(0, mLang);

                                    mLanguage_Array = mlang;

                                    if (mResponse.getLanguage() != null) {

                                        if (mResponse.getLanguage().size() > 0) {


                                            // The activity is passed as the callback, so row taps
                                            // reach onMethodCallback with positions into
                                            // mLanguage_Array.
                                            mLanguageListview.setAdapter(new Change_Language_Adapter(getApplicationContext(), mLanguage_Array, Change_Language.this));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            finish();
        }
    }

    @Override
    public void onMethodCallback(int position) {

        // Tapping the language already in use does nothing. Codes are compared ignoring case.
        if (!mLanguage_Array.get(position).getCode().equalsIgnoreCase(Preference_Lang.GetSelectedLanguage())) {
            Load_Language_Details(mLanguage_Array.get(position).getCode());

            // The service is started right after the label request is queued, without waiting for
            // its reply. Load_Language_Labels starts it again once the labels are saved.
            startService(new Intent(getApplicationContext(), Update_Language_Service.class));
        }
    }

    private void Load_Language_Details(String mLang) {
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().GetLanguageLabels(mLang, "Y").enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {

                // Used to close the progress dialog on every completion path: every reply and
                // failure.
                mAppProcessBar.IsShowing();
                // Labels are saved and the app restarts only for a 200 reply whose message is
                // "Success". Any other reply only closes the dialog and keeps the user on this
                // screen.
                if (response.code() == 200) {
                    ListLanguage_Response mResponse = response.body();
                    if (mResponse != null) {
                        if (mResponse.getServerMsg() != null) {

                            if (!TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
                                if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                                    Gson gson = new Gson();
                                    // The label date, the selected language, and two Gson JSON
                                    // forms of the labels are all written to preferences before
                                    // Load_Language_Labels starts MainActivity.
                                    mPref_Mgr.setString("LanguageDate ", mResponse.getLanguageLabels().getLanguageDate());
                                    mPref_Mgr.setString("Selected_languag", mResponse.getSelectedLanguage());

                                    mPref_Mgr.setString("LanguageLabels", gson.toJson(mResponse.getLanguageLabels()));
                                    mPref_Mgr.setString("LanguageLabelsString", new Gson().toJson(mResponse.getLanguageLabelsAndroid()));

                                    Load_Language_Labels(true);


                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {

                mAppProcessBar.IsShowing();
            }
        });

    }

    private void Load_Language_Labels(boolean refresh) {

        // Starts Update_Language_Service, then resets the tab and resume fields in Constants.
        // These fields are static, so the new values are the ones MainActivity code finds after
        // the restart.
        startService(new Intent(getApplicationContext(), Update_Language_Service.class));
        Constants.mTab_Loading = 0;
        Constants.mTab_Click = false;
        Constants.mMainactivity_onResume = true;
        Intent mMainintent = new Intent(
                getApplicationContext(),
                MainActivity.class
        );

        startActivity(mMainintent);
        // Called after startActivity, so the task is never left empty. finishAffinity closes this
        // activity and those below it in the task that share its affinity, which leaves the new
        // MainActivity on top.
        finishAffinity();

    }
}
