/*
 * Shows the service history of one appointment. onCreate applies theme colours and a background
 * from LoginDetails and Constants, shows a spinner, and asks the service-history endpoint for the
 * appointment key passed in the intent. The appointments in the reply are copied into
 * appoinmentLists, which backs a ListView through SeriviceHistoryAdapter. The adapter calls
 * onMethodCallback with a row position, and that position indexes the same list to open a dialog
 * of that appointment's job entries. When the reply holds no appointments, a localized not-found
 * message replaces the list, and the back button finishes the activity.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Business_Track_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.SeriviceHistoryAdapter;
import com.calromex.BestCarService.adapters.ViewServiceJobs_Adapter;
import com.calromex.BestCarService.models.AppoinmentList;
import com.calromex.BestCarService.models.ListOfAppoinmentOutput;
import com.calromex.BestCarService.new_.extra.camera.CameraPermission;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Booking_History extends Activity implements View.OnClickListener, Business_Track_Onclick {
    /**
     * Created once in Variableinit and shown before the request is sent. Because it is
     * cancellable, the user can close it with back while the call is still pending.
     */
    private KProgressHUD mProgress;

    /**
     * Filled only by the response callback and passed to the adapter as the same list. A row
     * position from the adapter is therefore also an index here, and onMethodCallback relies on
     * that match.
     */
    ArrayList<AppoinmentList> appoinmentLists = new ArrayList<>();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_appointment_by_vehicle_page);

        Variableinit();
    }

    @SuppressLint("NewApi")
    private void Variableinit() {

        // Both branches request portrait, so the screen is portrait on every API level.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runtime permission checks run only above API 22, where dangerous permissions are granted
        // at run time. Each request is made only if its own check fails.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            CameraPermission mCameraPermission = new CameraPermission(this);
            if (!mCameraPermission.checkPermissionForCamera()) {
                mCameraPermission.requestPermissionForCamera();
            }
            if (!mCameraPermission.checkPermissionForExternalStorage()) {
                mCameraPermission.requestPermissionForExternalStorage();
            }
        }

        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        RelativeLayout mToolLayout = findViewById(R.id.toplayout);

        // The configured colour must be a string that Color.parseColor accepts, such as "#1A2B3C",
        // or an IllegalArgumentException ends onCreate. An empty value gives a fully transparent
        // toolbar.
        if (!android.text.TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mToolLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

        } else {
            mToolLayout.setBackgroundColor(0x00000000);
        }

        // A non-empty background source is downloaded and used as the window background. Otherwise
        // the home background colour is used, and that value then has to parse as a colour.
        String mBackgroundURl = Constants.mBackground_Source;

        if (!android.text.TextUtils.isEmpty(mBackgroundURl)) {
            getWindow().
                    getDecorView()
                    .setBackground(Booking_History.drawableFromUrl(mBackgroundURl));
        } else {
            getWindow().
                    getDecorView().setBackgroundColor(Color.parseColor
                    (LoginDetails.getHomeBGColor()));
        }

        // Dark status-bar icons are requested only when the status-bar value equals "#000000",
        // ignoring case. setSystemUiVisibility replaces the whole flag set with this single flag.
        if (!android.text.TextUtils.isEmpty(LoginDetails.getMobileStatusBar()))
        {
            View decorView = getWindow().getDecorView();
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

        // Runs on API 22 and up. Clearing the translucent flag and adding the draw-backgrounds
        // flag is what lets setStatusBarColor take effect.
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

        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ImageView mBacKButton = findViewById(R.id.backbutton);
        TextView toolTitleTextView = findViewById(R.id.tooltitle);
        Drawable mBackArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);

        if (mBackArrow != null) {

            // White is the default tint, but the tinted arrow reaches the ImageView only when a
            // title colour is set, and that colour then overrides the white. With no title colour,
            // the layout's own image stays.
            mBackArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            if (!android.text.TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                toolTitleTextView.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mBackArrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBacKButton.setImageDrawable(mBackArrow);
            }
        }

        // A missing "title" extra gives null, which leaves the title blank.
        toolTitleTextView.setText
                (getIntent().getStringExtra("title"));

        mBacKButton.setOnClickListener(this);

        // The spinner is dismissed inside the 200 response paths and on failure, so a non-200
        // code leaves it showing until the user cancels it (it is cancellable).
        mProgress.show();

        // The appointment key arrives as an int extra, 0 when absent, and is widened to long for
        // the request.
        LoadAPICall(getIntent().getIntExtra("appmntsk",0));
    }

    private void LoadAPICall(long appmntsk) {
        CommonCheck.GetServicesUpgrade().get_SERVICEHISTORY(appmntsk,"Y").enqueue(new Callback<ListOfAppoinmentOutput>() {
            @Override
            public void onResponse(Call<ListOfAppoinmentOutput> call, Response<ListOfAppoinmentOutput> response) {

                // Retrofit delivers this callback on the main thread, so the views can be looked
                // up and changed directly here.
                if (response.code() == 200) {
                    ListView mListofservices = findViewById(R.id.lv_service_details);
                    TextView showmessage=findViewById(R.id.showmessage);
                    showmessage.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                    ListOfAppoinmentOutput mOutput = response.body();
                    if (mOutput != null) {


                        // An empty server message skips every branch below, which leaves the list
                        // empty and the spinner showing.
                        if (!TextUtils.isEmpty(mOutput.ServerMsg.Msg)) {

                            if (mOutput.getVehicleAppointmentList()!=null)
                            {
                                if (mOutput.getVehicleAppointmentList().size()>0)
                                {
                                    // Each server entry is copied field by field into a new
                                    // AppoinmentList. The adapter therefore works on its own
                                    // objects rather than on the response's objects.
                                    for(int i=0;i<mOutput.getVehicleAppointmentList().size();i++)
                                    {
                                        AppoinmentList mList = new AppoinmentList();
                                        mList.setAppJobEntry(mOutput.getVehicleAppointmentList().get(i).getAppJobEntry());
                                        mList.setAppointmentDate(mOutput.getVehicleAppointmentList().get(i).getAppointmentDate());
                                        mList.setAppointmentSK(mOutput.getVehicleAppointmentList().get(i).getAppointmentSK());
                                        mList.setAppointmentTime(mOutput.getVehicleAppointmentList().get(i).getAppointmentTime());
                                        mList.setBookedBy(mOutput.getVehicleAppointmentList().get(i).getBookedBy());
                                        mList.setCustomerVehicleSK(mOutput.getVehicleAppointmentList().get(i).getCustomerVehicleSK());
                                        mList.setLoyaltySK(mOutput.getVehicleAppointmentList().get(i).getLoyaltySK());
                                        mList.setMake(mOutput.getVehicleAppointmentList().get(i).getMake());
                                        mList.setModelName(mOutput.getVehicleAppointmentList().get(i).getModelName());
                                        mList.setModelYear(mOutput.getVehicleAppointmentList().get(i).getModelYear());
                                        mList.setShop(mOutput.getVehicleAppointmentList().get(i).getShop());
                                        mList.setStatusCode(mOutput.getVehicleAppointmentList().get(i).getStatusCode());
                                        mList.setStatusDesc(mOutput.getVehicleAppointmentList().get(i).getStatusDesc());
                                        mList.setStatusModifiedDate(mOutput.getVehicleAppointmentList().get(i).getDateCreated());
                                        mList.setStatusModifierName(mOutput.getVehicleAppointmentList().get(i).getStatusModifierName());
                                        mList.setShowTime(mOutput.getVehicleAppointmentList().get(i).ShowTime);
                                        mList.setApptJobDetailsSK(mOutput.getVehicleAppointmentList().get(i).ApptJobDetailsSK);

                                        appoinmentLists.add(mList);
                                    }

                                    // Passing this activity as the callback is what routes row
                                    // taps to onMethodCallback.
                                    mListofservices.setAdapter(new SeriviceHistoryAdapter(getApplicationContext(),appoinmentLists,Booking_History.this));
                                }

                                // A non-empty list only dismisses the spinner and keeps the list
                                // visible. An empty one, for example a reply with zero
                                // appointments, dismisses the spinner and swaps the list for the
                                // localized not-found message.
                                if (!appoinmentLists.isEmpty()) {
                                    if (appoinmentLists.size()>0) {
                                        mProgress.dismiss();
                                    }
                                }
                                else {
                                    mProgress.dismiss();
                                    showmessage.setVisibility(View.VISIBLE);
                                    mListofservices.setVisibility(View.GONE);
                                    showmessage.setText
                                            (CommonCheck.GetLanguageObject("Appointment_History_Data_Not_Found"));
                                }
                            }
                            else{
                                mProgress.dismiss();
                                showmessage.setVisibility(View.VISIBLE);
                                mListofservices.setVisibility(View.GONE);
                                showmessage.setText
                                        (CommonCheck.GetLanguageObject("Appointment_History_Data_Not_Found"));
                            }
                        } }

                }
            }

            @Override
            public void onFailure(Call<ListOfAppoinmentOutput> call, Throwable t) {
                // A network or conversion failure dismisses the spinner and shows a toast. The
                // toast text comes from the "validationfailed" preference, and is " " when that
                // preference is unset.
                mProgress.dismiss();
                Toast.makeText(getApplicationContext(), PreferenceManager.getInstance().getString("validationfailed", " "), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens an HTTP connection to url and decodes the whole stream into a bitmap. An IOException
     * is printed and leaves a null bitmap, and an undecodable stream also decodes to null, so the
     * returned drawable may hold no image. Its density comes from the system resources.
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

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any click that arrives here
        // ends the activity.
        finish();
    }

    @Override
    public void onMethodCallback(int position) {

        // Builds a dialog for the appointment at position, which must be a valid index into
        // appoinmentLists. That appointment's AppJobEntry is passed to a RecyclerView adapter, so
        // the dialog lists the jobs of the tapped booking.
        AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(Booking_History.this);

        LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
        @SuppressLint("InflateParams")
        View mDialogView = mLayoutInflater.inflate(R.layout.showservices_item, null);
        mAlertBuilder.setView(mDialogView);
        TextView mHead = mDialogView.findViewById(R.id.head);
        mHead.setTextColor(Color.parseColor("#325BA0"));
         mHead.setText(CommonCheck.GetLanguageObject("Jobs_Packages"));
        RecyclerView mServiceslist = mDialogView.findViewById(R.id.vehiclelist);
        mServiceslist.setHasFixedSize(true);
        mServiceslist.setItemViewCacheSize(20);
        mServiceslist.setDrawingCacheEnabled(true);
        mServiceslist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Booking_History.this);
        mServiceslist.setLayoutManager(mLayoutManager);
        mServiceslist.setAdapter(new ViewServiceJobs_Adapter(Booking_History.this,appoinmentLists.get(position).AppJobEntry ));

        AlertDialog mAlertDial = mAlertBuilder.create();
        mAlertDial.show();

    }
}
