/*
 * Collects the username and password for a customer whose name, mobile number, email and IDs
 * arrive in the launching intent, then starts SMS one-time-PIN verification. Varaibleinit wires
 * the views and the country picker; losing focus on the username field checks with the server
 * whether it is unique. The register button or the keyboard's Go action runs Make_Api_Call, which
 * validates the fields and opens the confirmation dialog in LoadWith_CountryCode. Its submit
 * button calls Load_Api_Result, which sends the PIN request and, on SUCCESS, opens OTPPage with
 * the credentials and finishes. The dialing code in mCountryCode is shared by the picker listener,
 * the dialog and the request.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.Send_Otp_Input;
import com.calromex.BestCarService.models.Send_Otp_Output;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.rilixtech.CountryCodePicker;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the back and register buttons and its own focus listener
 * for the username field.
 */
public class Registerations_Next extends AppCompatActivity implements View.OnClickListener,View.OnFocusChangeListener {

    /**
     * Upper-case SIM country ISO code, filled only when neither intent extra supplies a dialing
     * code.
     */
    private String mCountry_codename=null;
    private PreferenceManager mPrefsMgr;
    /**
     * mCountryCode holds the selected dialing code with a leading plus, for example "+91". It is
     * updated by the picker listener and falls back in LoadWith_CountryCode before the PIN request
     * reads it.
     */
    private String mCountryCode,mSelected_ShopSk;
    private TextView fname, lname, mobile, mTitle,mRegister_Btn, mFname_Detail, mLname_Detail, mMobile_Detail,mSingle;
    private AppProcessBar mAppProcess_bar;
    private ImageView mBackbutton;
    private CheckBox mTermsCondition;
    private EditText mUsername_Detail;
    private ShowHidePasswordEditText mPassword_Detail,mConfirm_Password_Detail;
    /**
     * Values copied from the launching intent's extras. They are null when an extra is absent.
     */
    private String mCustomer_Sk_Intent, mFname_Intent, mLname_Intent,mMobile_Intent,mEMail_Intent,mUsername_Intent,mCountryCode_Intent,mShop_countryCode_Intent,mTermsURL_Intent,mPolicyURL_Intent;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerations__next);
        // Both branches request portrait, so the screen is portrait on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Gives the window an opaque white status bar. The light-status-bar flag then draws its
        // icons dark so they stay visible on white.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Varaibleinit();
    }

    /**
     * Binds every view, fills labels and values, chooses the initial country and attaches
     * listeners. UI labels throughout are read from PreferenceManager by key, with a single space
     * as the default when a key is missing.
     */
    private void Varaibleinit() {
        mPrefsMgr=PreferenceManager.getInstance();
        fname = (TextView) findViewById(R.id.fname);
        lname = (TextView) findViewById(R.id.lname);
        mobile = (TextView) findViewById(R.id.mobile);

        fname.setText(mPrefsMgr.getString("First_Name"," "));
        lname.setText(mPrefsMgr.getString("Last_Name"," "));
        mobile.setText(mPrefsMgr.getString("Mobile_Number"," "));

        mAppProcess_bar=new AppProcessBar(Registerations_Next.this);
        Intent intent=getIntent();
        // Extra keys must match what the launching screen put in. CustomerSK must hold an integer
        // string, because Load_Api_Result parses it.
        if(intent!=null){
            mCustomer_Sk_Intent=intent.getStringExtra("CustomerSK");
            mFname_Intent=intent.getStringExtra("FirstName");
            mLname_Intent=intent.getStringExtra("LastName");
            mMobile_Intent=intent.getStringExtra("MobileNo");
            mEMail_Intent=intent.getStringExtra("EmailID");
            mUsername_Intent=intent.getStringExtra("Username");
            mCountryCode_Intent=intent.getStringExtra("countryCode");
            mShop_countryCode_Intent=intent.getStringExtra("ShopcountryCode");
            mSelected_ShopSk=intent.getStringExtra("ShopSK");
            mTermsURL_Intent=intent.getStringExtra("TermsURL");
            mPolicyURL_Intent=intent.getStringExtra("PolicyURL");
        }

        //------------------Terms Condition Variable-------------------------------------------------
        mTermsCondition = (CheckBox) findViewById(R.id.termscondition);
        mSingle = (TextView) findViewById(R.id.single);
        // The terms and privacy labels become tappable links only when the matching URL extra is
        // non-empty.
        boolean paramTerms = !TextUtils.isEmpty(mTermsURL_Intent);
        boolean paramPrivacy = !TextUtils.isEmpty(mPolicyURL_Intent);
        Custom_TermsView(mSingle,paramTerms,paramPrivacy);
        //--------------------------------------------------------------------------------------------------


        //----------------------------------Country Code Variable----------------------------------------------
        CountryCodePicker CameraLayout = (CountryCodePicker) findViewById(R.id.countryid);

        // Picks the initial country in priority order: customer code, then shop code, then SIM
        // country. A plus is stripped before parsing, so "+44" becomes 44. A non-numeric code
        // would throw NumberFormatException.
        if(!TextUtils.isEmpty(mCountryCode_Intent)) {
            mCountryCode_Intent=mCountryCode_Intent.replace("+","");
            CameraLayout.setCountryForPhoneCode(Integer.parseInt(mCountryCode_Intent));
            mCountryCode = CameraLayout.getSelectedCountryCodeWithPlus();
        }else if(!TextUtils.isEmpty(mShop_countryCode_Intent)){
            mShop_countryCode_Intent=mShop_countryCode_Intent.replace("+","");
            CameraLayout.setCountryForPhoneCode(Integer.parseInt(mShop_countryCode_Intent));
            mCountryCode = CameraLayout.getSelectedCountryCodeWithPlus();
        }else{
            // Last fallback: getSimCountryIso gives a lower-case code such as "us", which is
            // upper-cased to "US" for setCountryForNameCode.
            TelephonyManager manager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(manager!=null){
                mCountry_codename=manager.getSimCountryIso().toUpperCase();
            }

            if(!TextUtils.isEmpty(mCountry_codename)) {
                CameraLayout.setCountryForNameCode(mCountry_codename);
                mCountryCode = CameraLayout.getSelectedCountryCodeWithPlus();
            }
        }

        // Limits the picker to the master list stored under TelephonicCountryCode. The listener
        // that follows keeps mCountryCode in step with any later user selection.
        CameraLayout.setCustomMasterCountries(mPrefsMgr.getString("TelephonicCountryCode","")); //set Master country list
        CameraLayout.setOnCountryChangeListener(country -> mCountryCode=CameraLayout.getSelectedCountryCodeWithPlus());

        // Stores the raw mobile extra here. Make_Api_Call later overwrites this key with the
        // masked display text.
        mPrefsMgr.setString("Mobile",mMobile_Intent);
        //----------------------------------------------------------------------------------------------


        mBackbutton=(ImageView)findViewById(R.id.backbutton);
        mRegister_Btn = (TextView) findViewById(R.id.registerbtn);
        mFname_Detail = (TextView) findViewById(R.id.fnamevalue);
        mLname_Detail = (TextView) findViewById(R.id.lnamevalue);
        mMobile_Detail = (TextView) findViewById(R.id.mobilevalue);
        mUsername_Detail = (EditText) findViewById(R.id.usernamevalue);
        mUsername_Detail.setOnFocusChangeListener(this);
        mPassword_Detail = (ShowHidePasswordEditText) findViewById(R.id.passwordvalue);
        mConfirm_Password_Detail = (ShowHidePasswordEditText) findViewById(R.id.cnfrmpasswordvalue);

        mUsername_Detail.setHint(mPrefsMgr.getString("Username"," "));
        mPassword_Detail.setHint(mPrefsMgr.getString("Password"," "));
        mConfirm_Password_Detail.setHint(mPrefsMgr.getString("Confirm_Password"," "));
        mTitle=(TextView)findViewById(R.id.tooltitle);
        mTitle.setText(mPrefsMgr.getString("Registration_details"," "));
        mRegister_Btn.setText(mPrefsMgr.getString("Register"," "));

        //-------------------Set Detail Values--------------------------------
        mFname_Detail.setText(mFname_Intent);
        // The mobile is shown masked. Numbers of ten or more digits keep only their last four, so
        // "5551234567" shows "XXX-XXX-4567". Shorter numbers are shown in full after the prefix.
        mLname_Detail.setText(mLname_Intent);
        if(!TextUtils.isEmpty(mMobile_Intent)) {

            String mobileNumber="";
            if(mMobile_Intent.length()>=10){
                mobileNumber=mMobile_Intent.substring(mMobile_Intent.length()-4);
            }else if(mMobile_Intent.length()>5 && mMobile_Intent.length()<6){
                mobileNumber=mMobile_Intent.substring(mMobile_Intent.length()-4);
            }else{
                mobileNumber=mMobile_Intent;
            }
            mMobile_Detail.setText("XXX-XXX-"+mobileNumber);
        }
        // Prefills the username from the intent. onFocusChange skips the server check while the
        // field still equals this value.
        mUsername_Detail.setText(mUsername_Intent);
        mUsername_Detail.setSelected(false);
        //--------------------------------------------------------------------

        mBackbutton.setOnClickListener(this);
        mRegister_Btn.setOnClickListener(this);

        // Pressing Go on the confirm-password keyboard submits the same way as the register
        // button. Other editor actions return false so default handling continues.
        mConfirm_Password_Detail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                Make_Api_Call();
                return true;
            }
            return false;
        });

        // Hides the soft keyboard so the screen opens without it covering the details.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUsername_Detail.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        Keyboard_hidden();
    }

    /**
     * Builds one TextView holding the lead text and two labels: the term_use label, a joiner, and
     * the privacy_policy label. The stored read_accept_terms_privacy string must split on "$" into
     * at least five pieces. Piece 0 is the lead text, and piece 4's first "####" segment is the
     * joiner.
     */
    private void Custom_TermsView(TextView mSingle, boolean paramTerms, boolean paramPrivacy) {
        String terms_privacy[]=mPrefsMgr.getString("read_accept_terms_privacy"," ").split("\\$");
        SpannableStringBuilder ssb = new SpannableStringBuilder(terms_privacy[0]);
        String termsprivacy[]=terms_privacy[4].split("####");

        ssb.append(mPrefsMgr.getString("term_use"," "));
        // The span covers exactly the label just appended. Its start is the builder's length minus
        // the label's length. For example, with length 30 and a 12-character label, the span runs
        // from 18 to 30.
        if(paramTerms){
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(!TextUtils.isEmpty(mTermsURL_Intent)) {
                        String aName = mFname_Intent + " " + mLname_Intent;

                        Intent intent = new Intent(Registerations_Next.this, TermsActivity.class);
                        intent.putExtra("type", "termsofuse");
                        intent.putExtra("aEmailval", mEMail_Intent);
                        // Passes a fixed shop value, not mSelected_ShopSk.
                        intent.putExtra("mShopsk", "1523");
                        intent.putExtra("aName", aName);
                        intent.putExtra("url", mTermsURL_Intent);
                        startActivity(intent);
                    }
                }
            }, ssb.length() - mPrefsMgr.getString("term_use"," ").length(), ssb.length(), 0);
        }

        // The joiner is padded with spaces on both sides before the privacy label is added. The
        // privacy span uses the same length arithmetic.
        ssb.append(" "+termsprivacy[0]+" ");
        ssb.append(mPrefsMgr.getString("privacy_policy"," "));
        if(paramPrivacy){
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(!TextUtils.isEmpty(mPolicyURL_Intent)) {
                        String aName = mFname_Intent + " " + mLname_Intent;

                        Intent intent = new Intent(Registerations_Next.this, TermsActivity.class);
                        intent.putExtra("type", "privacy");
                        intent.putExtra("aEmailval", mEMail_Intent);
                        intent.putExtra("mShopsk", "1523");
                        intent.putExtra("aName", aName);
                        intent.putExtra("url", mPolicyURL_Intent);
                        startActivity(intent);
                    }
                }
            }, ssb.length() - mPrefsMgr.getString("privacy_policy"," ").length(), ssb.length(), 0);
        }

        // LinkMovementMethod is required for ClickableSpan taps to reach onClick. Without it the
        // labels render but do not respond.
        mSingle.setMovementMethod(LinkMovementMethod.getInstance());
        mSingle.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Checks the username with the server only when the field loses focus. The field must be
     * non-empty and differ, ignoring case, from the prefilled username. The request is sent with
     * the selected shop and the flags "Y" and "Android".
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            String aUsername=mUsername_Detail.getText().toString();
            if((mUsername_Detail.getText().length()>0)&&(!aUsername.equalsIgnoreCase(mUsername_Intent))){

                if(CommonCheck.isNetworkAvailable(getApplicationContext())){
                    CommonCheck.GetServicesUpgrade().GET_UniqueCustomerID(aUsername,
                            mSelected_ShopSk,"Y","Android").enqueue(new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                            if (response.code() == 200) {
                                Server_Message_Response smr = response.body();
                                if (smr != null) {
                                    if (!smr.getMsg().isEmpty()) {
                                        String aReturn_Msg = smr.getMsg();

                                        // SUCCESS shows the server's display message, looked up as
                                        // a label key. Any other message is treated as a taken
                                        // username: the name is quoted in a toast, then the field
                                        // is cleared and refocused.
                                        if (aReturn_Msg.equalsIgnoreCase("SUCCESS")) {
                                            Show_Toast_View(mPrefsMgr.getString(smr.getDisplayMsg()," "));
                                        } else {
                                            String aMessage = mPrefsMgr.getString("Sorry"," ")+"!" + mUsername_Detail.getText().toString()+mPrefsMgr.getString("is_already_taken"," ");
                                            Show_Toast_View(aMessage);
                                            mUsername_Detail.requestFocus();
                                            mUsername_Detail.setText("");
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                            // Transport failures show the generic validation-failed label and
                            // leave the field unchanged.
                            Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
                        }
                    });
                }else{
                    // Skips the request entirely when there is no network and shows the
                    // connectivity label.
                    Show_Toast_View(mPrefsMgr.getString("verifyint"," "));
                }
            }
        }
    }

    /**
     * Hides the keyboard only when some view holds focus, because the focused view supplies the
     * window token.
     */
    private void Keyboard_hidden() {
        InputMethodManager mgr;
        View view=getCurrentFocus();
        if (view != null) {
            mgr = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbutton:
                finish();
                break;
            case R.id.registerbtn:
                Make_Api_Call();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows only the first problem: empty username, empty
     * password, empty confirmation, mismatch, short password, unchecked terms. Username and
     * password values are trimmed before checking.
     */
    private void Make_Api_Call() {
        Keyboard_hidden();
        String aUsername_value=mUsername_Detail.getText().toString().trim();
        String aPassword_value=mPassword_Detail.getText().toString().trim();
        String aCnfrm_password_value=mConfirm_Password_Detail.getText().toString().trim();
        if(TextUtils.isEmpty(aUsername_value)){
            Show_Toast_View(mPrefsMgr.getString("Enter_Username"," ") );
        }else if(TextUtils.isEmpty(aPassword_value)){
            Show_Toast_View(mPrefsMgr.getString("Enter_Password"," ") );
        }else if(TextUtils.isEmpty(aCnfrm_password_value)){
            Show_Toast_View(mPrefsMgr.getString("Confirm_Password"," ") );
        }else if(!aCnfrm_password_value.equals(aPassword_value)){
            Show_Toast_View(mPrefsMgr.getString("Password_mismatch"," ") );
        }else if(((aPassword_value.length()<6)&&(aCnfrm_password_value.length()<6))){
            Show_Toast_View(mPrefsMgr.getString("password_minimum"," ") );
        }else if(!mTermsCondition.isChecked()){
            Show_Toast_View(mPrefsMgr.getString("accept_terms_privacy"," ") );
        }else{
            // Saves the email and the masked mobile text. The dialog then opens with the raw
            // mobile number and the untrimmed confirmation text, which later travels to OTPPage as
            // the password.
            mPrefsMgr.setString("Email",mEMail_Intent);
            mPrefsMgr.setString("Mobile",mMobile_Detail.getText().toString());

            LoadWith_CountryCode(mMobile_Intent,mConfirm_Password_Detail.getText().toString());
        }
    }

    /**
     * Stores the customer ID as an int, shows the progress dialog and sends an SMS PIN request.
     * The request carries the customer ID, mobile, dialing code, email and a language-label flag.
     * A null or non-numeric CustomerSK extra throws at the parse before anything is sent.
     */
    private void Load_Api_Result(String aCnfrm_password_value) {
        mPrefsMgr.setInt("CustomerSK",Integer.parseInt(mCustomer_Sk_Intent));
        mAppProcess_bar.showDialog(null);
        Send_Otp_Input inputotp = new Send_Otp_Input();
        inputotp.setCustomerSK(mCustomer_Sk_Intent);
        inputotp.setNewMobileNo(mMobile_Intent);
        inputotp.setOTPOption("SMS");

        inputotp.setCountryCode(mCountryCode);
        inputotp.setEmailAddress(mEMail_Intent);
        inputotp.setNeedLangaugeLabel("Y");

        Call<Send_Otp_Output> call_otp = CommonCheck.GetServicesUpgrade().Send_Otp(inputotp);
        call_otp.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(Call<Send_Otp_Output> call, Response<Send_Otp_Output> response) {
                // Called at the start of every response and failure path, so the progress dialog
                // is handled whatever the outcome.
                mAppProcess_bar.IsShowing();
                if (response.code() == 200) {

                    Send_Otp_Output so = response.body();
                    if (so != null) {
                        if (!so.getServerMsg().getMsg().isEmpty()) {
                            if(so!=null) {
                                if(so.getServerMsg().getMsg()!=null) {

                                    // On SUCCESS, passes the returned PIN, the contact details,
                                    // the trimmed username, the password and the dialing code to
                                    // OTPPage. INVALID shows the server's display message as a
                                    // label key. Any other message shows nothing.
                                    if (so.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                        String aOTP = so.getOTP();
                                        Intent otppage = new Intent(Registerations_Next.this, OTPPage.class);
                                        otppage.putExtra("otp", aOTP);
                                        otppage.putExtra("MobileNo", mMobile_Intent);
                                        otppage.putExtra("CustomerSK", mCustomer_Sk_Intent);
                                        otppage.putExtra("email", mEMail_Intent);
                                        otppage.putExtra("username", mUsername_Detail.getText().toString().trim());
                                        otppage.putExtra("password", aCnfrm_password_value);
                                        otppage.putExtra("ccode",mCountryCode);

                                        startActivity(otppage);
                                        // Finishing removes this screen, so going back from
                                        // OTPPage does not return to the filled-in form.
                                        finish();
                                    } else if(so.getServerMsg().getMsg().equalsIgnoreCase("INVALID")){
                                        Show_Toast_View(mPrefsMgr.getString(so.getServerMsg().getDisplayMsg()," "));
                                    }
                                }else
                                {
                                    Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
                                }

                            } else
                            {
                                Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
                            }
                        } else {
                            Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
                        }

                    }
                } else {
                    // Non-200 responses show the generic failure label.
                    Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
                }
            }

            @Override
            public void onFailure(Call<Send_Otp_Output> call, Throwable t) {
                Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
                mAppProcess_bar.IsShowing();
            }
        });
    }

    /**
     * Shows a confirmation dialog describing where the PIN will go. Only its submit button
     * continues to Load_Api_Result, and cancel simply dismisses it.
     */
    private void LoadWith_CountryCode(String aMobile, final String aCnfrm_password_value) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_country);

        TextView maskId = (TextView) dialog.findViewById(R.id.emailid);
        final TextView mcancel = (TextView) dialog.findViewById(R.id.cancelview);
        final TextView mSubmit = (TextView) dialog.findViewById(R.id.submit);
        final TextView mHeader = (TextView) dialog.findViewById(R.id.header);
        mHeader.setText(mPrefsMgr.getString("otp_request"," "));
        mSubmit.setText(mPrefsMgr.getString("submit"," "));
        mcancel.setText(mPrefsMgr.getString("Cancel"," "));
        mcancel.setOnClickListener(v -> dialog.dismiss());

        // Dialing-code fallback before sending. The picker's code is kept when present. Otherwise
        // the shop code extra is used, or, last, the SIM country ISO name.
        if (!TextUtils.isEmpty(mCountryCode)) {
            mCountryCode=mCountryCode;
        }else if(!TextUtils.isEmpty(mShop_countryCode_Intent)){
            mCountryCode=mShop_countryCode_Intent;
        }else{
            final TelephonyManager manager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(manager!=null){
                mCountry_codename=manager.getSimCountryIso().toUpperCase();
            }
            mCountryCode=mCountry_codename;
        }

        // Reduces the mobile to four digits for display. substring(6,10) takes the seventh to
        // tenth characters, so "5551234567" gives "4567". Numbers under ten digits are shown
        // whole.
        if (!TextUtils.isEmpty(aMobile)) {
            if(aMobile.length()>=10){
                aMobile=aMobile.substring(6,10);
            }else if(aMobile.length()>5 && aMobile.length()<6){
                aMobile=aMobile.substring(1,5);
            }
            // The "$$$$" placeholder in the label is replaced with the digits wrapped in bold
            // tags, which Html.fromHtml renders.
            String aMobileFormat = mPrefsMgr.getString("one_time_pin_mobile"," ").replace("$$$$", "<b>" +aMobile + "</b>");

            if (!TextUtils.isEmpty(LoginDetails.getEMail())) {

                String val =LoginDetails.getEMail();
                String aEmail = val.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
                aMobileFormat = aMobileFormat + " "+mPrefsMgr.getString("and_email"," ")+" " + aEmail;
            }
            maskId.setText(Html.fromHtml(aMobileFormat));
        } else if (!TextUtils.isEmpty(LoginDetails.getEMail())) {
            String val =LoginDetails.getEMail();
            String aEmail = val.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
            String aEmailFormat = mPrefsMgr.getString("one_time_pin_email"," ").replace("$$$$", "<b>" + aEmail + "</b>");

            maskId.setText(Html.fromHtml(aEmailFormat));
        }

        // Dismisses the dialog before the request starts, so its progress dialog is not stacked on
        // top of it.
        mSubmit.setOnClickListener(v -> {
            dialog.dismiss();
            Load_Api_Result(aCnfrm_password_value);

        });
        // A transparent window background lets only the layout's own drawing show around the
        // dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    public void Show_Toast_View(String aStr) {
        Toast.makeText(getApplicationContext(),aStr,Toast.LENGTH_SHORT).show();
    }
}
