/*
 * Runs the one-time-code step of sign-in: it checks a four-character code typed or filled in from
 * an incoming SMS, asks the server to confirm it, then logs in with the username and password it
 * was launched with. On a successful login it writes profile, format and theme values into
 * PreferenceManager and the LOGIN shared preferences, then opens the main screen or the
 * preferred-location setup. If the login reply says the account is not yet verified, it opens a
 * dialog to request a fresh code and starts a new instance of this page with it. Every network
 * call is an asynchronous Retrofit enqueue, and each step starts the next from its callback. The
 * static field, country code and message flag are shared with the static SMS entry point.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.models.Confirm_Otp_Output;
import com.calromex.BestCarService.models.Confirm_Otp_input;
import com.calromex.BestCarService.models.DeviceData_;
import com.calromex.BestCarService.models.LoginInput;
import com.calromex.BestCarService.models.LoginOutput;
import com.calromex.BestCarService.models.Send_Otp_Input;
import com.calromex.BestCarService.models.Send_Otp_Output;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.LoginView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own three buttons through onClick and also implements the LoginView callbacks, of
 * which only loginSuccess has a body.
 */
public class OTPPage extends AppCompatActivity implements View.OnClickListener, LoginView {
    private PreferenceManager mPrefsMgr;
    private ImageView mBackbutton;
    private TextView mTootl_Title, mSubmit_Otp, mResend_Me;
    /**
     * Static so that the static messageReceived can write a code into the field without an
     * instance; it refers to the field of the page created most recently.
     */
    static EditText mOtp_Edit;
    private KProgressHUD mProgress;
    /**
     * mServer_Otp starts as the code passed in the launch intent and is replaced by the code
     * returned from a successful resend.
     */
    private String mServer_Otp, mCustomer_Sk_Intent, mCountry_Code_Intent;
    /**
     * mCountry_code is static and is set from the launch intent, from the login reply, or from the
     * SIM country in the request dialog; resend requests send its current value.
     */
    static String mOtpval_Receiver, mCountry_code;
    /**
     * Gates messageReceived: Variableinit is the only place that sets it to true, and onPause and
     * onStop clear it, so after a pause this instance stops taking codes from SMS.
     */
    public static boolean mMessageFlag;
    /**
     * mShopCountry_Code stays null until a login reply supplies the shop's country code, and it is
     * the second choice in the dialog's country-code lookup.
     */
    private String mEmail_Intent, mUsername_Intent,
            mPassword_Intent, mOtp_intent, mMobile_Intent, mShopCountry_Code = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otppage);
        // Runs after setContentView because Variableinit looks up views that exist only once the
        // layout is inflated.
        Variableinit();
    }

    private void Variableinit() {

        if (Build.VERSION.SDK_INT < 26) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect; the light-status-bar flag then draws dark icons so they
        // show on the white bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Turns on SMS autofill for this page until it is paused or stopped.
        mMessageFlag = true;
        // The spinner is cancellable, so the user can dismiss it with back while a request is
        // still running.
        mProgress = KProgressHUD.create(OTPPage.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        Intent mIntent = getIntent();
        mPrefsMgr = PreferenceManager.getInstance();
        // Copies the received code into preferences under the key OTP; getStringExtra returns null
        // when the extra is absent.
        mPrefsMgr.setString("OTP", getIntent().getStringExtra("otp"));
        if (mIntent != null) {
            try {
                mOtp_intent = mIntent.getStringExtra("otp");
                mMobile_Intent = mIntent.getStringExtra("MobileNo");
                mCustomer_Sk_Intent = mIntent.getStringExtra("CustomerSK");
                mEmail_Intent = mIntent.getStringExtra("email");
                mUsername_Intent = mIntent.getStringExtra("username");
                mPassword_Intent = mIntent.getStringExtra("password");
                mCountry_Code_Intent = mIntent.getStringExtra("ccode");
            } catch (Exception aE) {
                aE.printStackTrace();
            }
        }
        // Publishes the intent's country code to the static field; a launch without a ccode extra
        // sets it to null, replacing any earlier value.
        mCountry_code = mCountry_Code_Intent;
        // With no CustomerSK extra, the customer key falls back to the one held by LoginDetails,
        // converted to text.
        if (mCustomer_Sk_Intent == null) {
            mCustomer_Sk_Intent = String.valueOf(LoginDetails.getCUSTOMERSK());
        }
        TextView mCode_Title = findViewById(R.id.codetitle);
        // String concatenation turns an absent MobileNo into the text "null" at the end of the
        // prompt.
        mCode_Title.setText(mPrefsMgr.getString("Please_enter_the_verification_code_sent_to", " ") + " " + mMobile_Intent);
        mServer_Otp = mOtp_intent;
        mBackbutton = findViewById(R.id.backbutton);
        mTootl_Title = findViewById(R.id.tooltitle);
        mOtp_Edit = findViewById(R.id.otpedit);
        mSubmit_Otp = findViewById(R.id.submit_otp);
        mResend_Me = findViewById(R.id.resendme);
        // Each visible text comes from PreferenceManager by label key rather than from string
        // resources.
        mTootl_Title.setText(mPrefsMgr.getString("otp_title", " "));
        mSubmit_Otp.setText(mPrefsMgr.getString("Confirm", " "));
        mOtp_Edit.setHint(mPrefsMgr.getString("otp_label", " "));
        mResend_Me.setText(mPrefsMgr.getString("Resend", " "));
        mResend_Me.setOnClickListener(this);
        mSubmit_Otp.setOnClickListener(this);
        mBackbutton.setOnClickListener(this);
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token is taken
     * from that view.
     */
    private void keyboard() {
        View aView = this.getCurrentFocus();
        if (aView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(aView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_otp:
                if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                    keyboard();
                    // The trimmed entry must be non-empty and exactly four characters long: " 1234
                    // " passes as "1234", while "123" or "12345" get the incorrect-code toast.
                    // Only the length is checked here, not whether the characters are digits.
                    String mOtp = mOtp_Edit.getText().toString().trim();
                    if (TextUtils.isEmpty(mOtp)) {
                        Show_Toast(mPrefsMgr.getString("Please_Enter_OTP", " "));
                    } else if (mOtp.length() != 4) {
                        Show_Toast(mPrefsMgr.getString("OTP_you_entered_incorrect", " "));
                    } else {
                        if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                            Call_Otp_Process(mOtp);
                        } else {
                            Show_Toast(mPrefsMgr.getString("verifyint", " "));
                        }
                    }
                } else {

                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;
            case R.id.backbutton:
                // Dismisses the spinner before finishing so the dialog does not outlive the page.
                mProgress.dismiss();
                finish();
                break;
            case R.id.resendme:
                if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                    // A resend is only attempted while a network is available; otherwise the user
                    // gets the verifyint toast.
                    Resend_OTP_Call();
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;
        }
    }

    /**
     * Sends the entered code with the customer key and credentials to the confirm endpoint. On a
     * SUCCESS message it goes on to log in while the spinner stays up. Any other message shows
     * that reply's display label, and a transport failure shows validationfailed.
     */
    private void Call_Otp_Process(String aOtp) {
        mProgress.show();
        Confirm_Otp_input otpInput = new Confirm_Otp_input();
        otpInput.setCustomerSK(mCustomer_Sk_Intent);
        otpInput.setOTP(aOtp);
        otpInput.setUserName(mUsername_Intent);
        otpInput.setPassword(mPassword_Intent);
        otpInput.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().Confirm_Otp(otpInput).enqueue(new Callback<Confirm_Otp_Output>() {
            @Override
            public void onResponse(@NonNull Call<Confirm_Otp_Output> call, @NonNull Response<Confirm_Otp_Output> response) {
                if (response.code() == 200) {
                    Confirm_Otp_Output mOtp = response.body();
                    // The outer test passes a null body or a non-empty message. A body whose
                    // message is empty or null falls through with nothing shown.
                    if (mOtp == null || !TextUtils.isEmpty(mOtp.getMsg())) {
                        if (mOtp != null) {
                            if (mOtp.getMsg() != null) {
                                if (mOtp.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // The spinner is not dismissed here, so it stays up through
                                    // the login request that follows.
                                    Proceed_Login_API();
                                } else {
                                    mProgress.dismiss();
                                    // The server's display message is used as a label key into
                                    // PreferenceManager rather than shown as text.
                                    Show_Toast_View(mPrefsMgr.getString(mOtp.getDisplayMsg(), " "));
                                }
                            } else {
                                // This branch can be reached only through a null body, and that
                                // case is caught by the else below first, so in practice this
                                // toast is not shown.
                                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                            }
                        } else {
                            mProgress.dismiss();
                            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                        }
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Confirm_Otp_Output> call, @NonNull Throwable t) {
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                mProgress.dismiss();
            }
        });
    }

    /**
     * Builds the login request from the credentials this page was launched with, plus a device
     * record carrying the push token and a creation timestamp, and passes it to Login_ValidCheck.
     */
    private void Proceed_Login_API() {
        LoginInput login = new LoginInput();
        login.setUserName(mUsername_Intent);
        login.setPassword(mPassword_Intent);
        // The parent shop key is a fixed literal, sent the same on every login from this page.
        login.setParentShopSK("1523");
        DeviceData_ deviceData = new DeviceData_();
        deviceData.setCustomerDeviceDataSK(0);
        deviceData.setDateCreated(Date_Changed(new Date()));
        // The Firebase instance token is registered as the device ID so the server can address
        // push messages to this device.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        deviceData.setDeviceID(refreshedToken);
        deviceData.setIsActive("Y");
        deviceData.setDeviceType("Android");
        login.setDeviceData(deviceData);
        // Integer.parseInt throws NumberFormatException for a key that is not a decimal integer;
        // nothing here catches it, so it escapes from the confirm callback.
        login.setCustomerSK(Integer.parseInt(mCustomer_Sk_Intent));
        Login_ValidCheck(login);
    }

    /**
     * Posts the login request. When the reply's message is SUCCESS, it saves shop and format
     * values to PreferenceManager and the LOGIN file, then lets storeInPref pick the next screen.
     * Other replies show "Login Failed", and a non-200 status is ignored.
     */
    private void Login_ValidCheck(LoginInput aLogin) {
        aLogin.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().loginValidation(aLogin).enqueue(new Callback<LoginOutput>() {
            @Override
            public void onResponse(@NonNull Call<LoginOutput> call,
                                   @NonNull Response<LoginOutput> response) {
                if (response.code() == 200) {
                    LoginOutput loginResponse = response.body();
                    try {
                        if (loginResponse != null) {
                            // Acts only when the reply has a server message with non-empty text;
                            // otherwise the callback ends with no toast.
                            if (loginResponse.getServerMsg() != null && !TextUtils.isEmpty(loginResponse.getServerMsg().getMsg())) {
                                if (loginResponse.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // The LOGIN shared-preferences file is a separate store from
                                    // PreferenceManager and holds the remembered name and the
                                    // logout marker.
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    PreferenceManager mPrefs = PreferenceManager.getInstance();
                                    mPrefs.setString("AllowRefferal", loginResponse.getLoginReturn().getAllowRefferal());
                                    mPrefs.setString("Listtype", loginResponse.getLoginReturn().getListtype());
                                    mPrefs.setString("WebURL", loginResponse.getLoginReturn().getWebURL());
                                    mPrefs.setString("Email", loginResponse.getLoginReturn().getEmailAddress());
                                    mPrefs.setString("ParentShopSK", loginResponse.getLoginReturn().getParentShopSK());
                                    mPrefs.setString("PreferredLocation", loginResponse.getLoginReturn().getPreferredLocation());
                                    mPrefs.setString("IsSingleShop", loginResponse.getLoginReturn().getIsSingleShop());
                                    // Company name and the format strings are written only when
                                    // non-empty, so earlier stored values survive a blank reply.
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().CompanyName)) {
                                        mPrefs.setString("CompanyName", loginResponse.getLoginReturn().CompanyName);
                                    }
                                    mPrefs.setString("Modified_Date", loginResponse.getLoginReturn().getModified_Date());
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getDateDisplayFormat())) {
                                        mPrefs.setString("And_DateFormat", loginResponse.getLoginReturn().getDateDisplayFormat());
                                    }
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getTimeDisplayFormat())) {
                                        mPrefs.setString("And_TimeFormat", loginResponse.getLoginReturn().getTimeDisplayFormat());
                                    }
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getDateTimeDisplayFormat())) {
                                        mPrefs.setString("And_DateTimeFormat", loginResponse.getLoginReturn().getDateTimeDisplayFormat());
                                    }
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                        mPrefs.setString("And_DateTimeMerFormat", loginResponse.getLoginReturn().getAnd_DateTimeMerFormat());
                                    }
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                        mPrefs.setString("And_DateTimeUTCFormat", loginResponse.getLoginReturn().getAnd_DateTimeUTCFormat());
                                    }
                                    // An empty profile image is stored as a single space rather
                                    // than left unchanged.
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getProfileImage())) {
                                        mPrefs.setString("profilelogo", loginResponse.getLoginReturn().getProfileImage());
                                    } else {
                                        mPrefs.setString("profilelogo", " ");
                                    }
                                    if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getBackgroundImage())) {
                                        mPrefs.setString("BackgroundImage", loginResponse.getLoginReturn().getBackgroundImage());
                                        Constants.mBackground_Source = loginResponse.getLoginReturn().getBackgroundImage();
                                    } else {
                                        // Without a background image from the server, the shared
                                        // background source falls back to the one LoginDetails
                                        // provides.
                                        Constants.mBackground_Source = LoginDetails.Background_Clone();
                                    }
                                    mPrefs.setString("USER", aLogin.getUserName().trim());
                                    // The trimmed username is kept in the LOGIN file only when
                                    // remember-me is on.
                                    if (LoginDetails.isRememberMe()) {
                                        editor.putString("name", aLogin.getUserName().trim());
                                    }
                                    editor.putInt("logout", 1);
                                    // commit writes synchronously, so the logout marker is on disk
                                    // before storeInPref may leave the page.
                                    editor.commit();
                                    storeInPref(loginResponse);
                                } else {
                                    Show_Toast("Login Failed");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginOutput> call, @NonNull Throwable t) {
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /**
     * Opens the code-request dialog for the mobile number held by LoginDetails, passing along the
     * password this page was launched with.
     */
    private void OTP_Redirect_Call() {
        LoadWith_CountryCode(LoginDetails.getMobile(), mPassword_Intent);
    }

    /**
     * Requests a new SMS code for the customer and mobile held by LoginDetails. On SUCCESS it
     * starts another OTPPage carrying the returned code and the credentials. On any other message
     * it reopens the request dialog with the mobile number from the reply.
     */
    private void Load_Api_Result(final String aCnfrm_password_value) {
        showProcess();
        Send_Otp_Input aInput = new Send_Otp_Input();
        aInput.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        aInput.setNewMobileNo(LoginDetails.getMobile());
        aInput.setOTPOption("SMS");
        aInput.setNeedLangaugeLabel("Y");

        aInput.setEmailAddress(mEmail_Intent);
        CommonCheck.GetServicesUpgrade().Send_OTP(aInput).enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(@NonNull Call<Send_Otp_Output> call, @NonNull Response<Send_Otp_Output> response) {
                if (response.code() == 200) {
                    Send_Otp_Output LoginResponse = response.body();
                    if (LoginResponse != null) {
                        hideProcess();
                        if (LoginResponse.getServerMsg().getMsg() != null) {
                            if (LoginResponse.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                String aString = LoginResponse.getOTP();
                                // No ccode extra is added, so the new page starts with a null
                                // country code. This page does not call finish, so it stays below
                                // the new one on the back stack.
                                Intent mIntorder = new Intent(getApplicationContext(), OTPPage.class);
                                mIntorder.putExtra("otp", aString);
                                mIntorder.putExtra("MobileNo", LoginDetails.getMobile());
                                mIntorder.putExtra("CustomerSK", String.valueOf(LoginDetails.getCUSTOMERSK()));
                                mIntorder.putExtra("email", mEmail_Intent);
                                mIntorder.putExtra("username", mUsername_Intent);
                                mIntorder.putExtra("password", aCnfrm_password_value);
                                startActivity(mIntorder);
                            } else {
                                // Reopens the request dialog with the mobile number from the reply
                                // and the same password, so the user can try again.
                                LoadWith_CountryCode(LoginResponse.getMobile(), aCnfrm_password_value);
                            }
                        } else {
                            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                        }
                    } else {
                        hideProcess();
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                    }
                } else {
                    hideProcess();
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Send_Otp_Output> call, @NonNull Throwable t) {
                hideProcess();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /**
     * Builds and shows the request dialog. It first picks a country code, then fills the text with
     * a partly hidden mobile number and e-mail address. Submit closes the dialog and calls
     * Load_Api_Result with the same password.
     */
    private void LoadWith_CountryCode(String aString, final String aCnfrm_password_value) {
        final Dialog aDialog = new Dialog(OTPPage.this);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDialog.setContentView(R.layout.login_country);
        TextView mHeading = aDialog.findViewById(R.id.header);
        mHeading.setText(mPrefsMgr.getString("otp_request", " "));
        TextView mContent = aDialog.findViewById(R.id.emailid);
        TextView mCancel = aDialog.findViewById(R.id.cancelview);
        mCancel.setText(mPrefsMgr.getString("Cancel", " "));
        TextView mSubmit = aDialog.findViewById(R.id.submit);
        mSubmit.setText(mPrefsMgr.getString("submit", " "));
        mCancel.setOnClickListener(view -> aDialog.dismiss());
        // The country code keeps its current value if set, otherwise takes the shop's code, and
        // last of all the SIM's country.
        if (!TextUtils.isEmpty(mCountry_code)) {
            mCountry_code = mCountry_code;
        } else if (!TextUtils.isEmpty(mShopCountry_Code)) {
            mCountry_code = mShopCountry_Code;
        } else {
            final TelephonyManager aManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getSimCountryIso gives a lower-case ISO code, so "us" becomes "US"; with no SIM it
            // returns an empty string.
            mCountry_code = aManager != null ? aManager.getSimCountryIso().toUpperCase() : null;
        }

        // the e-mail address is shown with most of its characters masked by asterisks
        if (!TextUtils.isEmpty(aString)) {
            // A number of ten or more characters keeps only the characters at index 5 to 9, so
            // "5551234567" becomes "34567"; shorter numbers are shown whole. The result is
            // appended after "XXXXXX ".
            String mString = aString.length() >= 10 ? aString.substring(5, 10) : aString.length() <= 10 && aString.length() > 5 && aString.length() < 6 ? aString.substring(1, 5) : aString;
            String mMobile = "XXXXXX " + mString;
            // The label carries a "$$$$" placeholder that is replaced by the partly hidden number.
            String mContent_ = mPrefsMgr.getString("one_time_pin_mobile", " ").replace("$$$$", mMobile);
            mContent.setText(Html.fromHtml(!TextUtils.isEmpty(LoginDetails.getEMail()) ? mContent_ + " " + mPrefsMgr.getString("and_email", " ") + " " + LoginDetails.getEMail().replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*") : mContent_));
        } else if (!TextUtils.isEmpty(LoginDetails.getEMail())) {
            // With no mobile number, only the e-mail wording is shown; with neither a number nor
            // an address, the dialog's text is left as the layout set it.
            mContent.setText(Html.fromHtml(mPrefsMgr.getString("one_time_pin_email", " ") + LoginDetails.getEMail().replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*")));
        }
        mSubmit.setOnClickListener(view -> {
            aDialog.dismiss();
            Load_Api_Result(aCnfrm_password_value);
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        aDialog.show();
    }

    /**
     * Decides what follows a successful login. A blank or "N" verification flag stores the
     * customer key, mobile and country codes, then opens the code-request dialog. Any other flag
     * stores the full profile, formats, units and theme colors, then continues to Login_Success.
     */
    private void storeInPref(LoginOutput loginResponse) {
        String aValue = loginResponse.getServerMsg().getMsg();
        // The switch matches "SUCCESS" case-sensitively, although the caller compares ignoring
        // case, so a reply of "Success" reaches here and stores nothing.
        switch (aValue) {
            case "SUCCESS":
                final PreferenceManager pref = PreferenceManager.getInstance();
                // A blank verification flag is handled the same way as "N".
                if (TextUtils.isEmpty(loginResponse.getLoginReturn().getIsOTPVerified())) {
                    pref.setBoolean("RememberMe", false);
                    pref.setInt("CustomerSK", Integer.parseInt(loginResponse.getLoginReturn().getCustomerSK()));
                    pref.setString("Mobile", loginResponse.getLoginReturn().getMobileNo());
                    mCountry_code = loginResponse.getLoginReturn().getCountryCode();
                    mShopCountry_Code = loginResponse.getLoginReturn().getShopcountryCode();
                    // When the account has neither a mobile number nor an e-mail address, no code
                    // can be sent, so the shop-name message is shown with the shop name in place
                    // of "$$$$".
                    if (TextUtils.isEmpty(loginResponse.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(loginResponse.getLoginReturn().getEmailAddress())) {
                        Show_Toast(pref.getString("shop_reg_mob_email", " ").replace("$$$$", loginResponse.getLoginReturn().getShopName()));
                    } else {
                        OTP_Redirect_Call();
                    }
                } else {
                    if (loginResponse.getLoginReturn().getIsOTPVerified().equalsIgnoreCase("N")) {
                        pref.setBoolean("RememberMe", false);
                        pref.setInt("CustomerSK", Integer.parseInt(loginResponse.getLoginReturn().getCustomerSK()));
                        pref.setString("Mobile", loginResponse.getLoginReturn().getMobileNo());
                        mCountry_code = loginResponse.getLoginReturn().getCountryCode();
                        mShopCountry_Code = loginResponse.getLoginReturn().getShopcountryCode();
                        if (TextUtils.isEmpty(loginResponse.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(loginResponse.getLoginReturn().getEmailAddress())) {
                            Show_Toast(pref.getString("shop_reg_mob_email", " ").replace("$$$$", loginResponse.getLoginReturn().getShopName()));
                        } else {
                            OTP_Redirect_Call();
                        }
                    } else {
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getLocaleCode())) {
                            pref.setString("LocaleCode", loginResponse.getLoginReturn().getLocaleCode());
                        } else {
                            pref.setString("LocaleCode", "");
                        }
                        // parseInt on the shop and customer keys throws for non-numeric text, and
                        // the caller's catch turns that into the verifyint toast.
                        pref.setInt("ShopCustomerSK", Integer.parseInt(loginResponse.getLoginReturn().getShopSK()));
                        pref.setInt("CustomerSK", Integer.parseInt(loginResponse.getLoginReturn().getCustomerSK()));
                        pref.setString("Name", loginResponse.getLoginReturn().getFirstName() + " " + loginResponse.getLoginReturn().getLastName());
                        pref.setString("Customerid", loginResponse.getLoginReturn().getCustomerID());
                        pref.setString("Mobile", loginResponse.getLoginReturn().getMobileNo());
                        // This raw value is replaced further down by the checked HomeBGColor
                        // write.
                        pref.setString("HomeBGColor", loginResponse.getLoginReturn().getHomeBGColor());
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getBackgroundImage())) {
                            pref.setString("BackgroundImage", loginResponse.getLoginReturn().getBackgroundImage());
                            Constants.mBackground_Source = loginResponse.getLoginReturn().getBackgroundImage();
                        } else {
                            Constants.mBackground_Source = LoginDetails.Background_Clone();
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getDateDisplayFormat())) {
                            pref.setString("DateDisplayFormat", loginResponse.getLoginReturn().getDateDisplayFormat());
                        } else {
                            // Missing date and time formats fall back to "MM-dd-yyyy" and "HH:mm".
                            pref.setString("DateDisplayFormat", "MM-dd-yyyy");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getTimeDisplayFormat())) {
                            pref.setString("TimeDisplayFormat", loginResponse.getLoginReturn().getTimeDisplayFormat());
                        } else {
                            pref.setString("TimeDisplayFormat", "HH:mm");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getAppName())) {
                            pref.setString("AppName", loginResponse.getLoginReturn().getAppName());
                        } else {
                            pref.setString("AppName", "");
                        }
                        // A color is accepted only as seven characters starting with '#':
                        // "#1A2B3C" is stored, while "#FFF" or "1A2B3C4" fall back to the default
                        // shown. The same rule applies to each color below.
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getHomeBGColor()) && loginResponse.getLoginReturn().getHomeBGColor().length() == 7 && loginResponse.getLoginReturn().getHomeBGColor().startsWith("#")) {
                            pref.setString("HomeBGColor", loginResponse.getLoginReturn().getHomeBGColor());
                        } else {
                            pref.setString("HomeBGColor", "#DDDDDD");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getTabFontColor()) && loginResponse.getLoginReturn().getTabFontColor().length() == 7 && loginResponse.getLoginReturn().getTabFontColor().startsWith("#")) {
                            pref.setString("TabFontColor", loginResponse.getLoginReturn().getTabFontColor());
                        } else {
                            pref.setString("TabFontColor", "#FFFFFF");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getTitleTextColor()) && loginResponse.getLoginReturn().getTitleTextColor().length() == 7 && loginResponse.getLoginReturn().getTitleTextColor().startsWith("#")) {
                            pref.setString("TitleTextColor", loginResponse.getLoginReturn().getTitleTextColor());
                        } else {
                            pref.setString("TitleTextColor", "#4d4d4d");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getSubTitleTextColor()) && loginResponse.getLoginReturn().getSubTitleTextColor().length() == 7 && loginResponse.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
                            pref.setString("SubTitleTextColor", loginResponse.getLoginReturn().getSubTitleTextColor());
                        } else {
                            pref.setString("SubTitleTextColor", "#000000");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getButtonBGColor()) && loginResponse.getLoginReturn().getButtonBGColor().length() == 7 && loginResponse.getLoginReturn().getButtonBGColor().startsWith("#")) {
                            pref.setString("ButtonBGColor", loginResponse.getLoginReturn().getButtonBGColor());
                        } else {
                            pref.setString("ButtonBGColor", "#68B4DD");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getButtonTextColor()) && loginResponse.getLoginReturn().getButtonTextColor().length() == 7 && loginResponse.getLoginReturn().getButtonTextColor().startsWith("#")) {
                            pref.setString("ButtonTextColor", loginResponse.getLoginReturn().getButtonTextColor());
                        } else {
                            pref.setString("ButtonTextColor", "#ffffff");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getIconColor()) && loginResponse.getLoginReturn().getIconColor().length() == 7 && loginResponse.getLoginReturn().getIconColor().startsWith("#")) {
                            pref.setString("IconColor", loginResponse.getLoginReturn().getIconColor());
                        } else {
                            pref.setString("IconColor", "#ffffff");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getTapHighLightedColor()) && loginResponse.getLoginReturn().getTapHighLightedColor().length() == 7 && loginResponse.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
                            pref.setString("TapHighLightedColor", loginResponse.getLoginReturn().getTapHighLightedColor());
                        } else {
                            pref.setString("TapHighLightedColor", "#d18f25");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getStatusBarBGColor()) && loginResponse.getLoginReturn().getStatusBarBGColor().length() == 7 && loginResponse.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
                            // The status-bar colors fall back to an empty string instead of a
                            // color value.
                            pref.setString("StatusBarBGColor", loginResponse.getLoginReturn().getStatusBarBGColor());
                        } else {
                            pref.setString("StatusBarBGColor", "");
                        }
                        // The length and volume units and the length unit code are written only
                        // when present, so earlier values stay; the volume unit code is cleared
                        // when absent.
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getLengthUnit())) {
                            pref.setString("LengthUnit", loginResponse.getLoginReturn().getLengthUnit());
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getVolumeUnit())) {
                            pref.setString("VolumeUnit", loginResponse.getLoginReturn().getVolumeUnit());
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getLengthUnitCode())) {
                            pref.setString("LengthUnitCode", loginResponse.getLoginReturn().getLengthUnitCode());
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getVolumeUnitCode())) {
                            pref.setString("VolumeUnitCode", loginResponse.getLoginReturn().getVolumeUnitCode());
                        } else {
                            pref.setString("VolumeUnitCode", "");
                        }
                        // The subscription flag is true only for "y" or "Y".
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getIsVVSubscribed()) && loginResponse.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                            pref.setBoolean("IsVVSubscribed", true);
                        } else {
                            pref.setBoolean("IsVVSubscribed", false);
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getAppToolsEnabled()) && loginResponse.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                            pref.setBoolean("ToolsShow_Hide", true);
                        } else {
                            pref.setBoolean("ToolsShow_Hide", true);
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getTopStatusBarBGColor()) && loginResponse.getLoginReturn().getTopStatusBarBGColor().length() == 7 && loginResponse.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
                            pref.setString("TopStatusBarBGColor", loginResponse.getLoginReturn().getTopStatusBarBGColor());
                        } else {
                            pref.setString("TopStatusBarBGColor", "");
                        }
                        if (!TextUtils.isEmpty(loginResponse.getLoginReturn().getMobileStatusBar()) && loginResponse.getLoginReturn().getMobileStatusBar().length() == 7 && loginResponse.getLoginReturn().getMobileStatusBar().startsWith("#")) {
                            pref.setString("MobileStatusBar", loginResponse.getLoginReturn().getMobileStatusBar());
                        } else {
                            pref.setString("MobileStatusBar", "");
                        }
                        pref.setString("ShopName", loginResponse.getLoginReturn().getShopName());
                        pref.setString("Logo", loginResponse.getLoginReturn().getLogo());
                        // LOGOUTSession is set to 1 just before leaving for the next screen.
                        pref.setInt("LOGOUTSession", 1);
                        Login_Success();
                    }
                }
                break;
        }
    }

    /**
     * Opens the main screen when a preferred location is stored, and the location setup screen
     * otherwise; this page finishes either way.
     */
    private void Login_Success() {
        if (!TextUtils.isEmpty(LoginDetails.GetPreferredLocation())) {
            // The shared tab state is reset so the main screen starts on its first tab and
            // refreshes when it resumes.
            Constants.mTab_Loading = 0;
            Constants.mTab_Click = false;
            Constants.mMainactivity_onResume = true;
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), ConfigurePreferred_location.class));
            finish();
        }
    }

    /**
     * Asks the server to send a new SMS code to this page's mobile number, using the current
     * static country code. On SUCCESS it clears the entry and keeps the returned code in
     * mServer_Otp. Success or not, it shows the reply's display label.
     */
    private void Resend_OTP_Call() {
        mProgress.show();
        Send_Otp_Input otp = new Send_Otp_Input();
        otp.setCustomerSK(mCustomer_Sk_Intent);
        otp.setNewMobileNo(mMobile_Intent);
        otp.setOTPOption("SMS");
        otp.setEmailAddress(mEmail_Intent);
        otp.setCountryCode(mCountry_code);
        otp.setNeedLangaugeLabel("Y");
        Call<Send_Otp_Output> call = CommonCheck.GetServicesUpgrade().Send_OTP(otp);
        mProgress.show();
        call.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(@NonNull Call<Send_Otp_Output> call, @NonNull Response<Send_Otp_Output> response) {
                if (response.code() == 200) {
                    mProgress.show();
                    Send_Otp_Output mValue = response.body();
                    if (mValue != null) {
                        mProgress.dismiss();
                        if (!mValue.getServerMsg().getMsg().isEmpty()) {
                            if (mValue.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                // Clears the previous entry so a stale code is not resubmitted;
                                // the hint switches to the title label.
                                mOtp_Edit.setText("");
                                mOtp_Edit.setHint(mPrefsMgr.getString("otp_title", " "));
                                mServer_Otp = mValue.getOTP();
                                Show_Toast_View(mPrefsMgr.getString(mValue.getServerMsg().DisplayMsg, " "));
                            } else {
                                Show_Toast_View(mPrefsMgr.getString(mValue.getServerMsg().DisplayMsg, " "));
                            }
                        } else {
                            mProgress.dismiss();
                            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                        }
                    } else {
                        mProgress.dismiss();
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Send_Otp_Output> call, @NonNull Throwable t) {
                mProgress.dismiss();
                // A transport failure uses the sptg label, unlike the other requests on this page,
                // which show validationfailed.
                Show_Toast(mPrefsMgr.getString("sptg", " "));
            }
        });
    }

    /**
     * Shows a short toast from the application context, as Show_Toast does.
     */
    public void Show_Toast_View(String aMessageError) {
        Toast.makeText(getApplicationContext(), aMessageError, Toast.LENGTH_SHORT).show();
    }

    /**
     * Entry point for code outside this class that has received an SMS: while the flag is set, it
     * puts the whole message text into the code field and moves the cursor to its end. mOtp_Edit
     * must already be set by a created page.
     */
    public static void messageReceived(String message, String sender, Context aContext) {
        if (mMessageFlag) {
            mOtpval_Receiver = message;
            if (!TextUtils.isEmpty(mOtpval_Receiver)) {
                mOtp_Edit.setText(mOtpval_Receiver);
                mOtp_Edit.setSelection(mOtpval_Receiver.length());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops SMS autofill once the page leaves the foreground.
        mMessageFlag = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMessageFlag = false;
    }

    @Override
    public void showProcess() {
    }

    @Override
    public void hideProcess() {
    }

    @Override
    public void showToast(String s) {
    }

    /**
     * Handles LoginView result codes: 1 opens the main screen with the tab state reset, 3 shows
     * "Login Failed", and 9 shows verifyint. Other codes only dismiss the spinner.
     */
    @Override
    public void loginSuccess(int code) {
        mProgress.dismiss();
        switch (code) {
            case 1:
                Constants.mTab_Loading = 0;
                Constants.mTab_Click = false;
                Constants.mMainactivity_onResume = true;
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case 3:
                Show_Toast("Login Failed");
                break;
            case 9:
                Show_Toast(mPrefsMgr.getString("verifyint", " "));
                break;
        }
    }

    @Override
    public void validationError(int errorCode) {
    }

    public void Show_Toast(String aValue) {
        Toast.makeText(getApplicationContext(), aValue, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the date as a 24-hour timestamp with seconds in the device's default time zone. A
     * new formatter is made on each call, so no instance is shared between callers.
     */
    public String Date_Changed(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
}
