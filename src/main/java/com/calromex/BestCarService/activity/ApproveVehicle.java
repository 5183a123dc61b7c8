/*
 * Loads the signed-in customer's appointments that await approval, shows them in a vertical list,
 * lets the customer approve one and handles leaving the screen. onCreate builds a push receiver
 * and calls Variableinit, which themes the window from LoginDetails colors and
 * Constants.mBackground_Source, wires the views and starts Load_ApproveVehicleApi. That request
 * fills mApproveAppnt_Array and installs a new adapter. A row tap reaches Approve(position), which
 * confirms through a dialog and calls setCustomerStatusApproval; a "success" reply reloads the
 * list. The receiver is registered in onResume and removed in onPause, and back navigation is
 * decided by static flags in Constants and MainActivity.
 */
package com.calromex.BestCarService.activity;

import android.app.AlertDialog;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.NotificationUtils;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.adapters.Approve_Request;
import com.calromex.BestCarService.adapters.VehicleApprovalAdapter;
import com.calromex.BestCarService.inertfaces.onApproveVehicle;
import com.calromex.BestCarService.models.ApproveVehicles;
import com.calromex.BestCarService.models.CustomerStatusApprovReq;
import com.calromex.BestCarService.models.ServerMessage;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the toolbar back arrow and onApproveVehicle, whose
 * Approve(int) takes a list position.
 */
public class ApproveVehicle extends AppCompatActivity implements View.OnClickListener, onApproveVehicle
{
    /**
     * Both PreferenceManager fields are set from PreferenceManager.getInstance(); this one
     * supplies the localized label strings.
     */
    private PreferenceManager mPref_Mgr;
    private ImageView mBackbutton;
    private TextView mToolTitle;
    private KProgressHUD mProgress;
    /**
     * Supplies ParentShopSK for the load request.
     */
    private PreferenceManager mPref_mgr;
    private RecyclerView mApprove_VehicleListview;
    /**
     * Holds the rows of the latest successful load; the same list object goes to the adapter, and
     * Approve indexes into it by position.
     */
    private List<ApproveVehicles.Approval_Appointments> mApproveAppnt_Array;
    private VehicleApprovalAdapter mVehicleApprovalAdapter;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_vehicle);
        // A push that arrives while this screen is in front is shown as the main screen shows it.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered for both "registrationComplete" and
                // "pushNotification", but only the push action leads to a notification; other
                // actions are ignored.
                if (intent.getAction().equals("pushNotification")) {
                    // setFlags returns the same received intent, so that intent, now carrying
                    // NEW_TASK and CLEAR_TASK, is handed over with the title and message.
                    new NotificationUtils(context).showNotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("message"),
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        };

        // Runs after setContentView because it looks views up by id.
        Variableinit();
    }

    /**
     * Opens an HTTP connection, decodes the response stream into a Bitmap and wraps it with system
     * resources. On an IOException the bitmap is null, and a BitmapDrawable is still built around
     * it, so this method never returns null.
     */
    public static Drawable drawableFromUrl(String url)
    {
        Bitmap x;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            x = BitmapFactory.decodeStream(input);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    private void Variableinit(){
        mPref_mgr = PreferenceManager.getInstance();
        RelativeLayout topbar = findViewById(R.id.toplayout);
        // Color.parseColor expects a form such as "#1A2B3C"; an empty setting leaves the top bar
        // transparent.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
            topbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            topbar.setBackgroundColor(Color.TRANSPARENT);
        }
        final String mBackground_Source = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mBackground_Source))
        {
            // drawableFromUrl runs synchronously here, so the rest of Variableinit waits until the
            // download finishes or fails.
            getWindow().getDecorView().setBackground(drawableFromUrl(mBackground_Source));
        }
        else {
            // With no background URL, the home background color from LoginDetails fills the window
            // instead.
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        if(!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            // Only "#000000", in any letter case, turns on the light-status-bar flag for dark
            // icons; any other value leaves the flags as they were.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The test is strictly greater than LOLLIPOP, so API 21 skips this block and the status
        // bar is colored on API 22 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {

            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

            }else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        // Portrait orientation on every API level
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Progress bar is set
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)  //Select Style for Progress Bar
                .setCancellable(true);//Set Progress bar Cancellable;

        mPref_Mgr = PreferenceManager.getInstance();

        // Back Button is set
        mBackbutton = (ImageView) findViewById(R.id.backbutton);
        // Tool title is set
        mToolTitle = findViewById(R.id.tooltitle);

        // The "WFUA" label serves as both the screen title and the approval dialog title, with a
        // single space as the default.
        mToolTitle.setText(mPref_Mgr.getString("WFUA"," "));

        mApprove_VehicleListview = (RecyclerView)findViewById(R.id.vehicleapprovelist);
        mApprove_VehicleListview.setHasFixedSize(false);
        // Keeps up to 20 off-screen row views so they can be reused without binding again.
        mApprove_VehicleListview.setItemViewCacheSize(20);
        mApprove_VehicleListview.setDrawingCacheEnabled(true);
        mApprove_VehicleListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        mApprove_VehicleListview.setLayoutManager(layoutManager);

        mBackbutton.setOnClickListener(this);

        // The arrow is first tinted white, but it is set on mBackbutton only when a title text
        // color exists; then the title and the arrow share that color.
        Drawable two = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (two != null) {
            two.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mToolTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                two.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(two);
            }
        }
        // Placed last so the HUD, list view and preferences are all ready before the callback can
        // run.
        Load_ApproveVehicleApi();
    }

  /**
   * Builds the request from Constants.customerSk and the stored ParentShopSK, which defaults to
   * empty, and asks for language labels with "Y".
   */
  private void Load_ApproveVehicleApi(){
      mProgress.show();
      Approve_Request request = new Approve_Request();
      String mParent_ShopSk = mPref_mgr.getString("ParentShopSK", "");
      request.setCustomerSK(Constants.customerSk);
      request.setParentShopSK(mParent_ShopSk);
      request.setNeedLangaugeLabel("Y");
      Call<ApproveVehicles> call = CommonCheck.GetServicesUpgrade().Get_Approve_CSK(request);
      call.enqueue(new Callback<ApproveVehicles>() {
          @Override
          public void onResponse(Call<ApproveVehicles> call, Response<ApproveVehicles> response) {
              // Only HTTP 200 is handled; any other code just dismisses the HUD and leaves the
              // current list on screen.
              if (response.code() == 200) {
                  ApproveVehicles Resp_Data = response.body();
                  if (Resp_Data != null) {
                      // The server message must equal "Success", ignoring case; any other message
                      // leaves the existing adapter in place.
                      if (!TextUtils.isEmpty(Resp_Data.getServerMsg().getMsg()) && Resp_Data.getServerMsg().getMsg().equalsIgnoreCase("Success")){
                          if (Resp_Data.getApproval_Appointments() != null && !Resp_Data.getApproval_Appointments().isEmpty()) {
                              // An empty list clears the view as a null one does, so rows from an
                              // earlier load go once nothing is left to approve.
                              // Both branches build a fresh list. The adapter below is rebuilt
                              // around it rather than notified, so position indexes always
                              // refer to the latest response.
                              if (mApproveAppnt_Array == null) {
                                  mApproveAppnt_Array = new ArrayList<ApproveVehicles.Approval_Appointments>();
                              } else {
                                  mApproveAppnt_Array = new ArrayList<ApproveVehicles.Approval_Appointments>();
                                  mApproveAppnt_Array.clear();
                              }
                              // Copies the response's items into this activity's list, which the
                              // adapter and Approve then share.
                              mApproveAppnt_Array.addAll(Resp_Data.getApproval_Appointments());
                              mVehicleApprovalAdapter = new VehicleApprovalAdapter(ApproveVehicle.this, mApproveAppnt_Array,ApproveVehicle.this);
                              mApprove_VehicleListview.setAdapter(mVehicleApprovalAdapter);
                          }else {
                              // Reached when the appointment list is null or empty, so the view
                              // gets an adapter with no rows.
                              mApproveAppnt_Array = new ArrayList<ApproveVehicles.Approval_Appointments>();
                              mApproveAppnt_Array.clear();
                              mVehicleApprovalAdapter = new VehicleApprovalAdapter(ApproveVehicle.this, mApproveAppnt_Array,ApproveVehicle.this);
                              mApprove_VehicleListview.setAdapter(mVehicleApprovalAdapter);
                          }
                      }
                      mProgress.dismiss();
                  } else {
                      mProgress.dismiss();
                  }
              } else {
                  mProgress.dismiss();
              }

          }

          @Override
          public void onFailure(Call<ApproveVehicles> call, Throwable t) {
              mProgress.dismiss();
          }
      });
  }

    @Override
    public void onClick(@NonNull View v) {
        // Only the back-button id is handled; clicks from any other view fall through.
        switch (v.getId()) {
            case R.id.backbutton:
                OnBackFunction();
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed() runs first, and then OnBackFunction applies the same navigation
        // rules as the toolbar arrow.
        super.onBackPressed();
        OnBackFunction();
    }

    // Register registration complete receiver
    @Override
    protected void onResume() {
        super.onResume();

        // The same receiver is registered under two filters, one per action.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
        // Rebinds the visible rows from the current list without sending a new request; the
        // adapter is still null until the first successful load.
        if(mVehicleApprovalAdapter!=null){
            mVehicleApprovalAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onPause() {
        // A single unregister call removes the receiver for both filters added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * If MainActivity.isPause is true and notifyToken is "1", this screen only sets
     * mApprove_vehicle and finishes; with "0" it also starts MainActivity. Any other token skips
     * both actions. If MainActivity is not paused and IsLoadfromAppointment is true, the flag is
     * reset and the screen finishes; otherwise MainActivity is started.
     */
    private void OnBackFunction() {
        if(MainActivity.isPause){
            if (Constants.notifyToken.equals("1")) {
                Constants.mApprove_vehicle = true;
                finish();
            } else if(Constants.notifyToken.equals("0")) {
                Constants.mApprove_vehicle = true;
                Intent in = new Intent(ApproveVehicle.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        }else {
            if (Constants.IsLoadfromAppointment) {
                Constants.IsLoadfromAppointment = false;
                finish();
            } else {
                Constants.mApprove_vehicle = true;
                Intent in = new Intent(ApproveVehicle.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        }
    }

    /**
     * The appointment, customer and shop keys are looked up by position when Approve is pressed,
     * not when the dialog opens. Cancel only closes the dialog.
     */
    @Override
    public void Approve(int position) {
        mApproveAppnt_Array.get(position).getOfficePhone();
        AlertDialog.Builder builder = new AlertDialog.Builder(ApproveVehicle.this);
        builder.setTitle(mPref_Mgr.getString("WFUA"," "));
        builder.setMessage(mPref_Mgr.getString("shop_waiting"," "))
                .setPositiveButton(mPref_Mgr.getString("Approve"," "), (dialog, which) -> {
                    setCustomerStatusApproval(mApproveAppnt_Array.get(position).getAppointmentSK(), mApproveAppnt_Array.get(position).getCustomerSK(), mApproveAppnt_Array.get(position).getShopSK());
                })
                .setNegativeButton(mPref_Mgr.getString("Cancel"," "), (dialog, which) -> {
                    dialog.dismiss();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the appointment, customer and shop keys with device type "Android". A "success" reply,
     * in any letter case, reloads the list, which shows the HUD again.
     */
    public void setCustomerStatusApproval(String mApnt_SK,String mCustomer_SK, String mShop_SK){
        CustomerStatusApprovReq req = new CustomerStatusApprovReq();
        req.setAppointmentSK(mApnt_SK);
        req.setCustomerSK(mCustomer_SK);
        req.setShopSk(mShop_SK);
        req.setNeedLangaugeLabel("Y");
        req.setDeviceType("Android");
        Call<ServerMessage> call = CommonCheck.GetServicesUpgrade().customerStatusApprove(req);
        call.enqueue(new Callback<ServerMessage>() {
            @Override
            public void onResponse(@NonNull Call<ServerMessage> call, @NonNull Response<ServerMessage> response) {
                // Retrofit gives a null body for non-2xx codes, so those codes, like an empty
                // message or a network failure, show nothing.
                ServerMessage Resp_Data = response.body();
                    if (Resp_Data != null && !TextUtils.isEmpty(Resp_Data.getMsg())) {
                        if (Resp_Data.getMsg().equalsIgnoreCase("success")) {
                            Load_ApproveVehicleApi();
                        } else {
                            // The toast text is read from preferences under the key "Customer
                            // status approve failed", with a single space as the default.
                            Show_Toast(mPref_Mgr.getString("Customer status approve failed"," "));
                        }
                    }
            }

            @Override
            public void onFailure(@NonNull Call<ServerMessage> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Shows the message as a short toast tied to this activity.
     */
    public void Show_Toast(String mMessage) {
        Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
    }
}
