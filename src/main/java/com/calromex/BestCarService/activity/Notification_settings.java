package com.calromex.BestCarService.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.NotificationSound_Response;
import com.calromex.BestCarService.models.SendApprovalJobs_Request;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Notification sound, from the profile: the sounds the app ships, the stored one checked. Picking
 * one plays it; saving sends it to the server (ManageCustomers/CustNotifSoundUpdate) and stores it
 * for the push service.
 */
public class Notification_settings extends AppCompatActivity implements View.OnClickListener {

    private static final String[] SOUNDS = {"ShortBounce", "Ding", "Blocks", "Horn", "Whistle"};

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;
    private RadioGroup mSoundGroup;
    private Ringtone mRingtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(this);

        View mTop_Layout = findViewById(R.id.toplayout);
        ImageView mBackBtn = findViewById(R.id.backbutton);
        TextView mTitle = findViewById(R.id.tooltitle);
        mTitle.setText(CommonCheck.GetLanguageObject("NOITFSOUND"));
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mTop_Layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mBackBtn.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
        }
        mBackBtn.setOnClickListener(this);

        mSoundGroup = findViewById(R.id.soundgroup);
        for (int i = 0; i < SOUNDS.length; i++) {
            RadioButton aSound = new RadioButton(this);
            aSound.setId(i + 1);
            aSound.setText(CommonCheck.GetSoundRealname(SOUNDS[i]));
            mSoundGroup.addView(aSound);
            if (SOUNDS[i].equalsIgnoreCase(LoginDetails.GetNotificationSound())) {
                aSound.setChecked(true);
            }
        }
        mSoundGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mRingtone != null) {
                mRingtone.stop();
            }
            mRingtone = RingtoneManager.getRingtone(getApplicationContext(), CommonCheck.GetNotificationSound(SOUNDS[checkedId - 1]));
            if (mRingtone != null) {
                mRingtone.play();
            }
        });

        TextView mSave = findViewById(R.id.savesound);
        mSave.setText(mPrefsMgr.getString("save", " "));
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            finish();
        } else if (mSoundGroup.getCheckedRadioButtonId() > 0) {
            if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                Save_Sound(SOUNDS[mSoundGroup.getCheckedRadioButtonId() - 1]);
            } else {
                Show_Toast(mPrefsMgr.getString("verifyint", " "));
            }
        }
    }

    private void Save_Sound(final String aSound) {
        SendApprovalJobs_Request aRequest = new SendApprovalJobs_Request();
        aRequest.CustomerSK = String.valueOf(LoginDetails.getCUSTOMERSK());
        aRequest.ShopSK = String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK());
        aRequest.SoundName = aSound;
        aRequest.NeedLangaugeLabel = "Y";
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
        CommonCheck.GetServicesUpgrade().ManageNotificationSounds(aRequest).enqueue(new Callback<NotificationSound_Response>() {
            @Override
            public void onResponse(Call<NotificationSound_Response> call, Response<NotificationSound_Response> response) {
                mAppProcess_bar.IsShowing();
                NotificationSound_Response aOutput = response.body();
                if (response.code() == 200 && aOutput != null && aOutput.ServerMsg != null
                        && "Success".equalsIgnoreCase(aOutput.ServerMsg.getMsg())) {
                    mPrefsMgr.setString("NotificationSound", aSound);
                    // The old sound's channel keeps its sound, so it is dropped for the new one.
                    CommonCheck.DeleteNotifyChannel(getApplicationContext());
                    Constants.mChannelId = CommonCheck.GetChannelId(aSound);
                    finish();
                } else {
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            }

            @Override
            public void onFailure(Call<NotificationSound_Response> call, Throwable t) {
                mAppProcess_bar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mRingtone != null) {
            mRingtone.stop();
        }
        super.onDestroy();
    }

    private void Show_Toast(String aMsg) {
        Toast.makeText(getApplicationContext(), aMsg, Toast.LENGTH_SHORT).show();
    }
}
