/*
 * Hosts one screen chosen by an integer code, themes the window and toolbar from the colors in
 * LoginDetails, and swaps the matching fragment into R.id.flContent. onCreate sets the layout and
 * calls Variableinit. Variableinit applies the colors, picks the code from Constants.mChat_notify
 * or the launching intent's Constants.ACTIVITY extra, then loads that code's fragment and sets the
 * toolbar title from a PreferenceManager key. Static state in Constants and Services_Jobs_Packages
 * is reset along the way. Back handling reads the same stored code.
 */
package com.calromex.BestCarService.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calromex.BestCarService.Chat_Function.Ask_My_Mechanic;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.fragments.Add_Appointment_AdvisorFragment;
import com.calromex.BestCarService.fragments.Add_Appointment_Fragment;
import com.calromex.BestCarService.fragments.AppoinmentFragment;
import com.calromex.BestCarService.fragments.Current_offers;
import com.calromex.BestCarService.fragments.Faq_Group_Category;
import com.calromex.BestCarService.fragments.Office_Hours_Fragment;
import com.calromex.BestCarService.fragments.RatingView;
import com.calromex.BestCarService.fragments.View_Appointment;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MenuDetailsPage extends AppCompatActivity implements View.OnClickListener {



    /**
     * Singleton used only to look up screen titles by key, each lookup falling back to a single
     * space.
     */
    private PreferenceManager mPref_Mgr;

    /**
     * Screen code chosen in Variableinit. onBackPressed reads it again, so it must stay set for
     * the activity's lifetime.
     */
    int mBundle_receive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before Variableinit, which finds every toolbar view in this layout.
        setContentView(R.layout.activity_menu_details_page);

        Variableinit();
    }
    /**
     * Downloads and decodes the image on the calling thread, blocking until it arrives. If the
     * connection fails or the stream is not a decodable image, the bitmap is null and an empty
     * BitmapDrawable is returned, so callers always receive a non-null drawable.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);


        } catch (IOException e) {
            e.printStackTrace();
            x=null;
        }
        return new BitmapDrawable(Resources.getSystem(),x);
    }

    /**
     * Order matters: window and toolbar styling first, then the screen code, then the fragment
     * load, and the title text last, so that no branch's title is overwritten.
     */
    private void Variableinit() {


        mPref_Mgr = PreferenceManager.getInstance();

        LinearLayout main_layout=findViewById(R.id.parent);
        RelativeLayout mTop_Layout=findViewById(R.id.toplayout);
        ImageView mBackBtn=findViewById(R.id.backbutton);
        TextView mTop_title_txt=findViewById(R.id.tooltitle);
        ImageView mToobar_Filters_img=findViewById(R.id.filters);

        // An empty color setting falls back to transparent instead of passing an empty string to
        // Color.parseColor.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
            mTop_Layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        else
            mTop_Layout.setBackgroundColor(Color.TRANSPARENT);


        String mBackground_Source=Constants.mBackground_Source;

        // A configured background URL wins over the home color, and the download happens here
        // before the screen is shown.
        if(!TextUtils.isEmpty(mBackground_Source)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(mBackground_Source));
        }
        else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            // Only a black status-bar setting, matched case-insensitively, switches to dark status
            // icons. Any other value leaves the system UI flags untouched.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Covers API 22 and up. Clearing the translucent flag and enabling system-bar backgrounds
        // lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Both branches request portrait, so the screen is locked to portrait on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Remains null for any code that no branch below matches, so the title text ends up empty.
        String titlename = null;


        // The filter icon is sized and tinted with the title color for every screen. Each branch
        // then decides its visibility, and code 15 swaps the image for an info icon.
        mToobar_Filters_img.getLayoutParams().width = (int) getResources().getDimension(R.dimen.toolbarsiwid);
        mToobar_Filters_img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.toolbarsihei);
        mToobar_Filters_img.setImageDrawable(getResources().getDrawable(R.drawable.filter_icon));
        mToobar_Filters_img.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);



        final Drawable arrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        // The back arrow is tinted and set only when a title color exists; otherwise the layout's
        // own image stays.
        if (arrow != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTop_title_txt.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                arrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackBtn.setImageDrawable(arrow);
            }
        }

        mBackBtn.setOnClickListener(this);

        // Can be null when the intent has no extras. It is dereferenced only in the final else
        // branch.
        Bundle bundle = getIntent().getExtras();

        // The screen to show comes from a pending chat notification or from the launching intent
        if (Constants.mChat_notify == 7) {
            // Code 7 redirects to ApproveVehicle and finishes. finish() does not return, so the
            // method carries on with mBundle_receive still 0: no fragment loads and the title is
            // set to null.
            Constants.mChat_notify = 0;
            Intent mRate_Us_intent = new Intent(getApplicationContext(), ApproveVehicle.class);
            startActivity(mRate_Us_intent);
            finish();
        } else if(Constants.mChat_notify==6){
            // Code 6 arrives through the notification flag, so the chat screen opens without an
            // intent extra.
            mBundle_receive=Constants.mChat_notify;
        } else {
            // getInt yields 0 when the key is absent, and 0 matches no branch.
            mBundle_receive = bundle.getInt(Constants.ACTIVITY);
        }



        // Example: ACTIVITY extra 4 gives the title stored under "Current_offers", a visible
        // filter icon and a Current_offers fragment. Codes such as 9 or 12 leave the container
        // empty.
        if (mBundle_receive == 2) {
            titlename = mPref_Mgr.getString("Vehicle_Visuals", " ");
            Fragment fragment = null;
            Load_VehicleVisualsFrag(titlename, mToobar_Filters_img, mTop_title_txt, fragment);
        } else if (mBundle_receive == 3) {
            titlename = mPref_Mgr.getString("Recalls", " ");
            mToobar_Filters_img.setVisibility(View.VISIBLE);
            Load_Fragment(null, titlename, mTop_title_txt, ReCalls_View.class);
        } else if (mBundle_receive == 4) {
            titlename = mPref_Mgr.getString("Current_offers", " ");
            mToobar_Filters_img.setVisibility(View.VISIBLE);
            Load_Fragment(null, titlename, mTop_title_txt, Current_offers.class);
        } else if (mBundle_receive == 5) {
            titlename = mPref_Mgr.getString("Opening_Hours", " ");
            mToobar_Filters_img.setVisibility(View.VISIBLE);
            Load_Fragment(null, titlename, mTop_title_txt, Office_Hours_Fragment.class);
        } else if (mBundle_receive == 6) {
            titlename = mPref_Mgr.getString("Ask_My_Mechanic", " ");
            mToobar_Filters_img.setVisibility(View.VISIBLE);
            Load_Fragment(null, titlename, mTop_title_txt, Ask_My_Mechanic.class);
        } else if (mBundle_receive == 7) {
            titlename = mPref_Mgr.getString("FAQ", " ");
            mToobar_Filters_img.setVisibility(View.GONE);
            Load_Fragment(null, titlename, mTop_title_txt, Faq_Group_Category.class);
        }
        else if (mBundle_receive == 8) {
            titlename = mPref_Mgr.getString("Appointments", " ");
            mToobar_Filters_img.setVisibility(View.GONE);
            // Sets this shared list mode before the appointment fragment is created.
            Constants.mBottom_Sheet_App_list="ACTV";
            Load_Fragment(null, titlename, mTop_title_txt, AppoinmentFragment.class);
        }
        else if (mBundle_receive == 10) {
            // Codes 10 and 14 differ only in the fragment class. Both clear the shared selection
            // state first, so the new fragment starts with nothing checked.
            Services_Jobs_Packages.mJobPac_Click=false;
            // A missing "editappoint" extra reads as false and selects the New_Appointment title.
            boolean mEdit = getIntent().getExtras().getBoolean("editappoint");
            if (mEdit) {
                titlename = mPref_Mgr.getString("Edit_Appointment", " ");
            } else
                titlename = mPref_Mgr.getString("New_Appointment", " ");

            Constants.mChecked_Position.clear();
            mToobar_Filters_img.setVisibility(View.GONE);
            Constants.Autoselect=false;
            Add_Appointment_Fragment(null, titlename, mTop_title_txt, Add_Appointment_Fragment.class);
        }else if (mBundle_receive == 11) {
            // Code 11 hides the whole toolbar and passes a null title.
            mTop_Layout.setVisibility(View.GONE);
            Constants.mJob_Package_list="";
            Load_Fragment(null, null, mTop_title_txt, Services_Jobs_Packages.class);
        }
        else if (mBundle_receive == 13) {
            titlename = mPref_Mgr.getString("Appointment_Details", " ");
            mToobar_Filters_img.setVisibility(View.GONE);
            Load_Fragment(null, titlename, mTop_title_txt, View_Appointment.class);
        }
        else if (mBundle_receive == 14) {
            Services_Jobs_Packages.mJobPac_Click=false;
            boolean mEdit = getIntent().getExtras().getBoolean("editappoint");
            if (mEdit) {
                titlename = mPref_Mgr.getString("Edit_Appointment", " ");
            } else
                titlename = mPref_Mgr.getString("New_Appointment", " ");

            Constants.mChecked_Position.clear();
            mToobar_Filters_img.setVisibility(View.GONE);
            Constants.Autoselect=false;
            Add_Appointment_Fragment(null, titlename, mTop_title_txt, Add_Appointment_AdvisorFragment.class);
        }
        else if (mBundle_receive == 15) {

            // Repeats the sizing and tint from above, but with the info icon for the rating
            // screen.
            mToobar_Filters_img.getLayoutParams().width = (int) getResources().getDimension(R.dimen.toolbarsiwid);
            mToobar_Filters_img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.toolbarsihei);
            mToobar_Filters_img.setImageDrawable(getResources().getDrawable(R.drawable.infoicon));
            mToobar_Filters_img.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
            titlename = mPref_Mgr.getString("rate_us", " ");
            mToobar_Filters_img.setVisibility(View.VISIBLE);
            Load_Fragment(null, titlename, mTop_title_txt, RatingView.class);
        }

        // Cleared again so a later launch is not routed by a stale notification code.
        Constants.mChat_notify = 0;
        mTop_title_txt.setText(titlename);
        // Re-applies the title color; unlike the arrow branch, this call has no empty-color check.
        mTop_title_txt.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
    }


    /**
     * The fragment argument is only passed through; Load_Fragment replaces it with a new
     * Vehiclevishuals instance.
     */
    private void Load_VehicleVisualsFrag(String titlename, ImageView mToobar_Filters_img, TextView mTop_title_txt, Fragment fragment) {
        mToobar_Filters_img.setVisibility(View.GONE);
        Load_Fragment(fragment, titlename, mTop_title_txt, Vehiclevishuals.class);
    }


    /**
     * Same body as Load_Fragment, and likewise ignores the incoming fragment argument.
     */
    public void Add_Appointment_Fragment(Fragment fragment, String mTitle, TextView mTitle_textview, Class loadedFragment) {
        Constants.mChat_notify = 0;
        mTitle_textview.setText(mTitle);
        try {
            // Reflection needs an accessible no-argument constructor. Failures are only printed,
            // which leaves the container unchanged while the title is already set.
            fragment = (Fragment) loadedFragment.newInstance();
            // replace removes whatever fragment flContent held. The commit runs asynchronously,
            // after this method returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void Load_Fragment(Fragment fragment, String mTitle, TextView mTitle_textview, Class loadedFragment) {
        Constants.mChat_notify = 0;
        mTitle_textview.setText(mTitle);
        try {
            fragment = (Fragment) loadedFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // For the chat screen, the adapter's playback is stopped before closing. Every code ends
        // in finish() without calling super.
        if(mBundle_receive==6) {

            if (Ask_My_Mechanic.mRecylerAdapter != null) {
                Ask_My_Mechanic.mRecylerAdapter.stopPlayback();
            }

            finish();
        }

        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, and it simply closes the activity.
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
        }
    }
}
