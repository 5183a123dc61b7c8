package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.NotificationLog_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.NotificationLog_Adapter;
import com.calromex.BestCarService.models.NotificationLog_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's notification log, opened from the dashboard badge. A tapped chat, offer or
 * appointment notification opens the matching MenuDetailsPage screen.
 */
public class Notification_View extends AppCompatActivity implements View.OnClickListener, NotificationLog_Onclick {

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;
    private RecyclerView mNotificationList;
    private TextView mNoNotification;
    private ArrayList<NotificationLog_Response.ListOfNotificationLogs> mNotify_ListArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(this);

        View mTop_Layout = findViewById(R.id.toplayout);
        ImageView mBackBtn = findViewById(R.id.backbutton);
        TextView mTitle = findViewById(R.id.tooltitle);
        mTitle.setText(mPrefsMgr.getString("Notification_Logs", " "));
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mTop_Layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mBackBtn.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
        }
        if (!TextUtils.isEmpty(LoginDetails.getHomeBGColor())) {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        mBackBtn.setOnClickListener(this);

        mNoNotification = findViewById(R.id.nonotification);
        mNoNotification.setText(mPrefsMgr.getString("notification_not_found", " "));
        mNotificationList = findViewById(R.id.notificationlist);
        mNotificationList.setLayoutManager(new LinearLayoutManager(this));

        if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
            Load_Notifications();
        } else {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        }
    }

    private void Load_Notifications() {
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
        CommonCheck.GetServicesUpgrade().getListOfNotification(LoginDetails.getCUSTOMERSK(), "Y", "Android")
                .enqueue(new Callback<NotificationLog_Response>() {
                    @Override
                    public void onResponse(Call<NotificationLog_Response> call, Response<NotificationLog_Response> response) {
                        mAppProcess_bar.IsShowing();
                        NotificationLog_Response aOutput = response.body();
                        if (response.code() == 200 && aOutput != null && aOutput.getServerMsg() != null
                                && "Success".equalsIgnoreCase(aOutput.getServerMsg().getMsg())
                                && aOutput.getListOfNotificationLogs() != null) {
                            mNotify_ListArray = aOutput.getListOfNotificationLogs();
                        }
                        mNotificationList.setAdapter(new NotificationLog_Adapter(Notification_View.this, mNotify_ListArray, Notification_View.this));
                        mNoNotification.setVisibility(mNotify_ListArray.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<NotificationLog_Response> call, Throwable t) {
                        mAppProcess_bar.IsShowing();
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                    }
                });
    }

    @Override
    public void onMethodNotification_Callback(int position) {
        String aType = mNotify_ListArray.get(position).getNotificationType();
        int aScreen;
        if ("ASKM".equalsIgnoreCase(aType)) {
            Constants.mPreferred_ShopSelection = true;
            Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();
            aScreen = 6;
        } else if ("OFFPRO".equalsIgnoreCase(aType)) {
            Constants.mPreferred_ShopSelection = true;
            Constants.mPreferred_ShopSk = LoginDetails.getSHOP_CUSTOMER_SK();
            aScreen = 4;
        } else if ("APPVST".equalsIgnoreCase(aType)) {
            aScreen = 8;
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.ACTIVITY, aScreen);
        startActivity(new Intent(getApplicationContext(), MenuDetailsPage.class).putExtras(bundle));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void Show_Toast(String aMsg) {
        Toast.makeText(getApplicationContext(), aMsg, Toast.LENGTH_SHORT).show();
    }
}
