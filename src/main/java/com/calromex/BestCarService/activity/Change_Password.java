/*
 * Lets a signed-in customer change their password. onCreate themes the screen with LoginDetails
 * colours and fills its labels from PreferenceManager keys, falling back to " " when a key is
 * missing. onClick checks the three fields in order and, if all pass and the network is up, builds
 * a ChangePasswordInput and passes it to Load_Change_Pass_API. The Retrofit callback calls
 * IsShowing on AppProcessBar and shows the server's display message through Show_Toast, which can
 * also close the screen.
 */
package com.calromex.BestCarService.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.ChangePasswordInput;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for both the back arrow and the update button, and onClick tells
 * them apart by view id.
 */
public class Change_Password extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three password inputs, whose text is read and trimmed only when the update button is
     * pressed.
     */
    private ShowHidePasswordEditText mOld_Password, mNew_Password, mConfirm_Password;
    /**
     * The loading dialog used by onClick and the Retrofit callback. It is created in Variableinit,
     * before any click can reach it.
     */
    private AppProcessBar mApp_Process_Bar;
    private RelativeLayout mParent_Layout;
    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__password);
        // Keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs after setContentView because every findViewById inside it needs the inflated
        // layout.
        Variableinit();

    }

    //Hide soft keyboard
    private void keyboard() {
        // Only the focused view's window token can dismiss the keyboard. With nothing focused
        // there is no keyboard to hide, so the method does nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //Load Background Image.
    public static Drawable drawableFromUrl(String url) {
        // Downloads and decodes the image synchronously, so the caller waits for the whole network
        // round trip before it continues.
        Bitmap x;

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            x = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            // After an I/O failure the bitmap is null, and the method still returns a
            // BitmapDrawable, an empty one rather than null.
            x = null;
        }

        // Resources.getSystem() supplies the resources for the drawable because this static method
        // has no activity context.
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        // Sets shared tab state in Constants. The branches differ only in the mTab_Loading value,
        // 3 or 2, chosen by whether tools are shown.
        if (LoginDetails.isToolsShow()) {

            Constants.mTab_Click = true;
            Constants.mTab_Loading = 3;
        } else {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 2;
        }

        RelativeLayout toolbar = findViewById(R.id.toolbar);
        // An empty colour string falls back to 0, which is fully transparent ARGB.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
            toolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        else
            toolbar.setBackgroundColor(0);

        String mBackground_Source = Constants.mBackground_Source;
        // A configured background URL takes precedence over the plain home colour.
        if (!TextUtils.isEmpty(mBackground_Source)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(mBackground_Source));

        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = getWindow().getDecorView();
            // Light-status-bar mode draws dark status icons. It is turned on only when the
            // configured value is exactly black, compared case-insensitively.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so the flags are changed first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(0);
        }

        // Portrait is requested on every SDK level, because both branches set the same
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApp_Process_Bar = new AppProcessBar(this);//initialise
        TextView mUpdate_Change_Password = findViewById(R.id.update_password);
        mUpdate_Change_Password.setText(mPrefsMgr.getString("update", " "));
        ImageView backbutton = findViewById(R.id.backbutton);
        TextView mTitle = findViewById(R.id.title);
        mOld_Password = findViewById(R.id.ed_reason);//Initialise.
        mNew_Password = findViewById(R.id.ed_new_password);
        mConfirm_Password = findViewById(R.id.ed_confirm);

        mTitle.setText(mPrefsMgr.getString("change_password", " "));
        mOld_Password.setHint(mPrefsMgr.getString("Enter_your_Old_Password", " "));
        mNew_Password.setHint(mPrefsMgr.getString("Enter_your_New_Password", " "));
        mConfirm_Password.setHint(mPrefsMgr.getString("Enter_your_Confirm_Password", " "));
        Drawable backImage = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        // The arrow is first tinted white. Only when a title colour is configured is it retinted
        // to that colour and placed on the back button; otherwise the layout's own image stays.
        if (backImage != null) {
            backImage.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backImage.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                backbutton.setImageDrawable(backImage);
            }
        }

        // Builds the button background at runtime so its fill can follow the configured button
        // colour.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.parseColor(LoginDetails.getButtonBGColor())); // solid color
        gd.setStroke(2, Color.TRANSPARENT);
        // The eight values are x and y radii for the four corners in turn, so 20 everywhere gives
        // each corner the same 20-pixel rounding.
        gd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mUpdate_Change_Password.setBackground(gd);
        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            mUpdate_Change_Password.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }

        backbutton.setOnClickListener(this);// on click event called.
        mUpdate_Change_Password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton:
                finish();//close current screen
                break;
            case R.id.update_password:
                keyboard();//hide keyboard
                // Values are trimmed before they are checked and sent, so "abc " and "abc" count
                // as the same password and a field holding only spaces counts as empty.
                String aOld_Password = mOld_Password.getText().toString().trim();//Getting text from old password
                String aNew_Password = mNew_Password.getText().toString().trim();
                String aConfirm_Password = mConfirm_Password.getText().toString().trim();
                // Only the first failing check is reported, in the order old, new, confirm, then
                // match. For example, with old filled and both new and confirm empty, only the new
                // field gets an error.
                if (TextUtils.isEmpty(aOld_Password)) {//Check it is empty or not.
                    mOld_Password.requestFocus();//request focus on the empty field
                    mOld_Password.setError(mPrefsMgr.getString("Old_Password", " "));// set error if empty
                } else if (TextUtils.isEmpty(aNew_Password)) {
                    mNew_Password.requestFocus();
                    mNew_Password.setError(mPrefsMgr.getString("New_Password", " "));
                } else if (TextUtils.isEmpty(aConfirm_Password)) {
                    mConfirm_Password.requestFocus();
                    mConfirm_Password.setError(mPrefsMgr.getString("Confirm_Password", " "));
                } else if (!aConfirm_Password.equals(aNew_Password)) { //Check new password and confirm password, it is matched or not.
                    Show_Toast(mPrefsMgr.getString("Password_mismatch", " "), false);
                } else {
                    // The loading dialog is shown here and again inside Load_Change_Pass_API, so
                    // it is requested twice per submit. With no network, it is closed again.
                    if (mApp_Process_Bar != null) {
                        mApp_Process_Bar.showDialog(mPrefsMgr.getString("loading", " "));
                    }
                    //request object for the change password API.
                    ChangePasswordInput aChangePasswordInput = new ChangePasswordInput();
                    aChangePasswordInput.setOldPassword(aOld_Password);
                    aChangePasswordInput.setNewPassword(aNew_Password);
                    // Asks the server for language labels and names the platform. The customer key
                    // comes from the logged-in session in LoginDetails.
                    aChangePasswordInput.setNeedLangaugeLabel("Y");
                    aChangePasswordInput.setDeviceType("Android");
                    aChangePasswordInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
                    if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                        Load_Change_Pass_API(aChangePasswordInput);
                    } else {
                        // Calls IsShowing on the dialog opened just above before telling the user
                        // there is no connection.
                        mApp_Process_Bar.IsShowing();
                        Show_Toast(mPrefsMgr.getString("verifyint", " "), false);
                    }
                }
                break;
            default:
                break;
        }
    }

    //hit api using retrofit
    private void Load_Change_Pass_API(ChangePasswordInput aChangePasswordInput) {
        mApp_Process_Bar.showDialog(mPrefsMgr.getString("loading", " "));
        // enqueue runs the call asynchronously, and on Android Retrofit delivers onResponse and
        // onFailure on the main thread, so the UI can be touched in them.
        Call<Server_Message_Response> aResponseCall = CommonCheck.GetServicesUpgrade().changePassword(aChangePasswordInput);
        aResponseCall.enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                // Only HTTP 200 is handled. Any other code just calls IsShowing, shows no message
                // and keeps the screen open.
                if (response.code() == 200) {
                    mApp_Process_Bar.IsShowing();
                    Server_Message_Response response1 = response.body();
                    // A null body or an empty msg also ends with only IsShowing called and no
                    // toast.
                    if (response1 != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        if (!TextUtils.isEmpty(response1.getMsg())) {
                            // Success is matched case-insensitively against Constants.SUCCESS. A
                            // non-success message is shown too, and since Show_Toast gets true in
                            // both branches, the screen closes either way.
                            if (response1.getMsg().equalsIgnoreCase(Constants.SUCCESS)) {
                                // A display message is looked up as a preference key, so an
                                // unknown key shows " ". Show_Toast with true already calls
                                // finish, so the explicit finish() that follows runs a second
                                // time.
                                Show_Toast(mPrefsMgr.getString(response1.getDisplayMsg(), " "), true);
                                finish();//close current screen.
                            } else {
                                Show_Toast(mPrefsMgr.getString(response1.getDisplayMsg(), " "), true);
                            }
                        } else {
                            Show_Toast(mPrefsMgr.getString(response1.getDisplayMsg(), " "), true);
                        }
                    }
                } else {
                    mApp_Process_Bar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                // Transport failures such as a timeout end here with a generic message, and the
                // screen stays open so the user can try again.
                mApp_Process_Bar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "), false);
            }
        });
    }

    /**
     * With onFinishStatus true the activity finishes right after the toast is shown. The toast
     * still appears, because it is not tied to the activity's window.
     */
    public void Show_Toast(String aShow_Msg, boolean onFinishStatus) {
        if (onFinishStatus) {
            Toast.makeText(Change_Password.this, aShow_Msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(Change_Password.this, aShow_Msg, Toast.LENGTH_SHORT).show();
        }
    }
}
