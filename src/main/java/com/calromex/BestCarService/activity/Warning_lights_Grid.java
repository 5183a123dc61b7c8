/*
 * Shows car warning lights as a four-column grid of icons for the user's selected language, and
 * opens a detail screen for the light that is tapped. onCreate styles the top bar, window
 * background and status bar from LoginDetails colours and the Constants background URL, then
 * requests the lights through Retrofit if the network is up. A successful reply is flattened into
 * mList_Hash in the order red, then yellow, then green. Grid positions index that list, so
 * onMethodCallback depends on that order. The latest successful response and the tapped entry are
 * kept in public static fields.
 */
package com.calromex.BestCarService.activity;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.Language_Preference.ListOfLanguage_Request;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Grid_warning_lights;
import com.calromex.BestCarService.models.WarningLightsres;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Implementing the Warning light grid Layout . Showing the warning details
 * from api.
 * */
public class Warning_lights_Grid extends AppCompatActivity implements Grid_Lights_Onclick {
    /**
     * Holds only the latest successful response; it is rebuilt as a one-element list on each
     * success.
     */
    public static ArrayList<WarningLightsres> mWarningLightsresarray = new ArrayList<>();
    /**
     * Holds the entry tapped most recently, set in onMethodCallback.
     */
    public static HashMap<String, String> aHashmap;
    ImageView mBackbutton;
    RecyclerView mGrid_view;
    TextView mTool_title;
    AppProcessBar mAppProgressBar;
    PreferenceManager mPrefs;
    /**
     * One string map per light, with keys url, color, en_US, possible, related and pos. The index
     * in this list is the adapter position.
     */
    ArrayList<HashMap<String, String>> mList_Hash = new ArrayList<>();

    /** Main activity creation */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_lights__grid);
        Variableinit();
    }

    /** Loads a drawable from the given url */
    public static Drawable drawableFromUrl(String url) {
        // If connecting or reading throws IOException, bm stays null and the returned drawable
        // wraps a null bitmap. BitmapFactory also returns null for data it cannot decode.
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            // The connection and read block the calling thread until the whole image has been
            // downloaded.
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(Resources.getSystem(),bm);
    }

    /**Variable initialization*/
    private void Variableinit() {

        mPrefs = PreferenceManager.getInstance();
        // Sets shared static values on Constants before the screen is built.
        Constants.mTab_Click = true;
        Constants.mTab_Loading = 1;
        RelativeLayout mToplayout = findViewById(R.id.toplayout);
        if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            // The string must be a colour that Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException.
            mToplayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

        }
        else{
            mToplayout.setBackgroundColor(Color.TRANSPARENT);
        }

        String mBackground_Source=Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mBackground_Source)) {
            // A non-empty background URL takes precedence over the home background colour.
            Drawable d = drawableFromUrl(mBackground_Source);
            getWindow().getDecorView().setBackground(d);
        }
        else
        {
            // On this branch HomeBGColor must hold a parseable colour string.
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));

        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View view = getWindow().getDecorView();
            // The light-status-bar flag draws the status bar icons dark. It is set only when
            // MobileStatusBar equals "#000000", ignoring case.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Applies to API 22 and up. The translucent flag is cleared and bar backgrounds are drawn
        // so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT > 21) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                //  If color is change frontside by mobile status bar use that color
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

            } else {
                //  If color is not there make it to transparent
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }

        // Set the orientation of the activity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The toolbar back arrow just finishes the activity, with no confirmation.
        mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(view -> finish());

        mAppProgressBar = new AppProcessBar(this);

        mTool_title = findViewById(R.id.tooltitle);

        // The arrow and the title are tinted only when a title colour is set; otherwise the
        // layout's own colours remain.
        Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (icon != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTool_title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                icon.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(icon);
            }
        }

        //Setting the Title for activity
        mTool_title.setText(mPrefs.getString("Warning_Lights", " "));
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        mGrid_view = findViewById(R.id.gridview);
        mGrid_view.setHasFixedSize(true);
        // Four columns, so for example 10 lights fill rows of 4, 4 and 2.
        int mSpanCount = 4;
        GridLayoutManager mLayout = new GridLayoutManager(getApplicationContext(), mSpanCount);
        mGrid_view.setLayoutManager(mLayout);

        // Without a network no request is sent, and the grid stays empty after the "verifyint"
        // toast.
        if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
            //Api call for warning Lights
            Call_Warning_lights_Api();
        } else {
            Show_Toast_View(mPrefs.getString("verifyint", " "));
        }

    }

    /** for showing the error message*/
    public void Show_Toast_View(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**Api call for warning Lights*/
    private void Call_Warning_lights_Api() {

        // Every reply and onFailure hide this dialog through IsShowing.
        mAppProgressBar.showDialog(null);

        // The request body carries only the selected language, so the titles returned follow that
        // language.
        ListOfLanguage_Request mLang_list = new ListOfLanguage_Request();
        mLang_list.setLang(Preference_Lang.GetSelectedLanguage());

        Call<WarningLightsres> call = CommonCheck.GetServicesUpgrade().GetWarningLights(mLang_list);

        // The request runs asynchronously, and the grid is filled only when onResponse succeeds.
        call.enqueue(new Callback<WarningLightsres>() {
            @Override
            public void onResponse(@NonNull Call<WarningLightsres> call, @NonNull Response<WarningLightsres> response) {
                mAppProgressBar.IsShowing();
                // Any status other than 200 leaves the grid unchanged and shows no message.
                if (response.code() == 200) {
                    WarningLightsres mWarningLightsres = response.body();
                    if (mWarningLightsres != null) {
                        if (mWarningLightsres.getServerMsg() != null) {
                            if (!TextUtils.isEmpty(mWarningLightsres.getServerMsg().getMsg())) {
                                // Only a server message equal to "Success", ignoring case, fills
                                // the grid. Any other message is silently ignored.
                                if (mWarningLightsres.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                                    mWarningLightsresarray=new ArrayList<>();
                                    mWarningLightsresarray.add(mWarningLightsres);

                                    // A fresh list replaces entries from any earlier response, so
                                    // positions always match the current adapter.
                                    mList_Hash = new ArrayList<>();

                                    //RED icon
                                    for (int i = 0; i < mWarningLightsres.getWarning_light_details().getRed().size(); i++) {
                                        HashMap<String, String> mHashmap = new HashMap<>();
                                        // Gson turns the cause and animation lists into JSON
                                        // strings because the map holds only strings.
                                        mHashmap.put("url", mWarningLightsres.getWarning_light_details().getRed().get(i).getIcon());
                                        mHashmap.put("color", "red");
                                        mHashmap.put("en_US", mWarningLightsres.getWarning_light_details().getRed().get(i).getTitle());
                                        mHashmap.put("possible", new Gson().toJson(mWarningLightsres.getWarning_light_details().getRed().get(i).getPossible_causes()));
                                        mHashmap.put("related", new Gson().toJson(mWarningLightsres.getWarning_light_details().getRed().get(i).getRelated_animations()));
                                        // pos is the index within this colour's list, not within
                                        // the grid. For example, with 3 red and 2 yellow lights,
                                        // grid position 4 is the yellow entry with pos "1".
                                        mHashmap.put("pos", String.valueOf(i));
                                        mList_Hash.add(mHashmap);
                                    }

                                    //YELLOW icon
                                    for (int i = 0; i < mWarningLightsres.getWarning_light_details().getYellow().size(); i++) {
                                        HashMap<String, String> mHashmap = new HashMap<>();
                                        mHashmap.put("url", mWarningLightsres.getWarning_light_details().getYellow().get(i).getIcon());
                                        mHashmap.put("color", "yellow");
                                        mHashmap.put("en_US", mWarningLightsres.getWarning_light_details().getYellow().get(i).getTitle());
                                        mHashmap.put("possible", new Gson().toJson(mWarningLightsres.getWarning_light_details().getYellow().get(i).getPossible_causes()));
                                        mHashmap.put("related", new Gson().toJson(mWarningLightsres.getWarning_light_details().getYellow().get(i).getRelated_animations()));
                                        mHashmap.put("pos", String.valueOf(i));
                                        mList_Hash.add(mHashmap);
                                    }

                                    //GREEN icon
                                    for (int i = 0; i < mWarningLightsres.getWarning_light_details().getGreen().size(); i++) {
                                        HashMap<String, String> mHashmap = new HashMap<>();
                                        mHashmap.put("url", mWarningLightsres.getWarning_light_details().getGreen().get(i).getIcon());
                                        mHashmap.put("color", "green");
                                        mHashmap.put("en_US", mWarningLightsres.getWarning_light_details().getGreen().get(i).getTitle());
                                        mHashmap.put("possible", new Gson().toJson(mWarningLightsres.getWarning_light_details().getGreen().get(i).getPossible_causes()));
                                        mHashmap.put("related", new Gson().toJson(mWarningLightsres.getWarning_light_details().getGreen().get(i).getRelated_animations()));
                                        mHashmap.put("pos", String.valueOf(i));
                                        mList_Hash.add(mHashmap);
                                    }

                                    /*
                                     * Grid view adapter
                                     * */
                                    if (mList_Hash != null && mList_Hash.size() > 0) {
                                        // The activity is passed both as context and as the
                                        // Grid_Lights_Onclick implementation that receives taps.
                                        Grid_warning_lights gdadapter = new Grid_warning_lights(Warning_lights_Grid.this, mList_Hash, Warning_lights_Grid.this);
                                        mGrid_view.setAdapter(gdadapter);
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WarningLightsres> call, @NonNull Throwable t) {
                mAppProgressBar.IsShowing();
                // Any transport failure shows the "validationfailed" text, whatever the cause.
                Show_Toast_View(mPrefs.getString("validationfailed", " "));
            }
        });

    }

    /** Grid Onclick callback*/
    @Override
    public void onMethodCallback(int position) {
        // The position must be valid for the mList_Hash that the current adapter was built from.
        aHashmap = mList_Hash.get(position);
        String tags = aHashmap.get("en_US");
        String mColor = aHashmap.get("color");
        // The stored pos string is turned back into the per-colour index. For the earlier example,
        // position 4 gives colour "yellow" and index 1.
        int mPos = Integer.parseInt(aHashmap.get("pos"));
        Intent mI = new Intent(Warning_lights_Grid.this, Warning_lights_Details.class);
        // The detail screen gets the colour name in "slist", the per-colour index in
        // "warningObjPOsition" and the title in "tags", not the grid position.
        mI.putExtra("warningObjPOsition", mPos);
        mI.putExtra("slist", mColor);
        mI.putExtra("tags", tags);
        startActivity(mI);
    }
}
