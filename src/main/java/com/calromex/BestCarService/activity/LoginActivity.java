/*
 * Runs the sign-in screen. It checks the typed username and password, adds a Firebase device token
 * and a timestamp, and sends them through Retrofit for validation. When exactly one customer comes
 * back, the returned settings and theme values go into preferences, and the user moves on either
 * to a one-time-pin dialog or to the main or preferred-location screen. When several customers
 * come back, a chooser dialog opens, and its click callback starts the one-time-pin flow. The same
 * activity also loads or switches the UI language, runs a forgot-password flow with its own
 * chooser and verify dialog, and offers a guest sign-in that reuses the login call.
 */
package com.calromex.BestCarService.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.ForgotOnclick;
import com.calromex.BestCarService.Interface_Onclick.Shop_Location_Onclick;
import com.calromex.BestCarService.Language_Preference.LanguageLabels;
import com.calromex.BestCarService.Language_Preference.ListLanguage_Response;
import com.calromex.BestCarService.Language_Preference.ListOfLanguage_Request;
import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.Language_Preference.Update_Language_Service;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.adapters.LanguageLocale;
import com.calromex.BestCarService.adapters.ListForgotCustomer_Adapter;
import com.calromex.BestCarService.adapters.Shop_List_Adapter;
import com.calromex.BestCarService.models.DeviceData_;
import com.calromex.BestCarService.models.ForgotPassword_Response;
import com.calromex.BestCarService.models.Forgotpassword_Request;
import com.calromex.BestCarService.models.LoginInput;
import com.calromex.BestCarService.models.LoginOutput;
import com.calromex.BestCarService.models.Send_Otp_Input;
import com.calromex.BestCarService.models.Send_Otp_Output;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three click contracts: Shop_Location_Onclick for the login customer chooser,
 * ForgotOnclick for the forgot-password chooser, and View.OnClickListener for the guest link. The
 * adapters built here get this activity as their callback, and they report a list position that
 * indexes the matching list field.
 */
public class LoginActivity extends AppCompatActivity implements Shop_Location_Onclick, ForgotOnclick,
        View.OnClickListener {

    private EditText etUserName;
    private ShowHidePasswordEditText etPassword;
    /**
     * Request object reused across sign-in attempts. gatheringData overwrites its fields each
     * time, and the guest click in onClick swaps in a fresh instance carrying the skip flag.
     */
    private LoginInput signInRequest = new LoginInput();
    /**
     * Remember-me switch. Its checked state is written to preferences as it changes, and again
     * when a login completes.
     */
    private Switch swSaveDetails;
    /**
     * Preference singleton used as a key-value store for localized messages, and for everything
     * the login response saves. Most text in this activity comes from here by key.
     */
    private PreferenceManager mPrefsMgr;
    private TextView forgot_passord,mRememberMe_Title;
    TextView mSigninButton;
    private Spinner mLanguage_Selector;
    private KProgressHUD mAppProgressBar;
    /**
     * Country code values shared across the OTP flow. storeInPref and
     * onMethodCallbackShop_Location set them, LoadWith_CountryCode resolves them, and
     * Load_Api_Result sends mCountry_code. mForgotUsername holds the username captured when the
     * forgot link is tapped, so the later reset calls reuse it even if the field is edited in
     * between.
     */
    private String mCountry_code = null, mCountry_codename = null,mShopCountry_Code=null,mForgotUsername=null;
    /**
     * Kept as fields so the chooser click callbacks can close the dialog that produced the click.
     */
    private AlertDialog mAlertDialog_Customers, mAlertDialog_Forgot;
    /**
     * Backs the login chooser adapter. onMethodCallbackShop_Location indexes it by adapter
     * position, so it must be the same list handed to Shop_List_Adapter.
     */
    public ArrayList<LoginOutput.CustomerList> mCustomerShopList = new ArrayList<>();
    /**
     * Backs the forgot-password chooser adapter, and ForgotOnclick reads from it by position. It
     * is reassigned each time Load_ForgotDialog opens.
     */
    public ArrayList<ForgotPassword_Response.CustomerList> mForgotCustomers = new ArrayList<>();
    /**
     * Language entries indexed by spinner position. It is replaced together with the spinner
     * adapter, so position and entry stay aligned.
     */
    private ArrayList<ListLanguage_Response.Language> mListLanguage_Array = new ArrayList<>();
    /**
     * Set only by the guest link. storeInPref reads it to choose the LOGOUTSession value.
     */
    private boolean IsSkipLogin=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before Variableinit, because every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Variableinit();
    }


    /**
     * Wires every view, listener and startup request of the screen inside one try block. Any
     * exception during setup is reduced to a generic toast, so a view missing from the layout
     * shows up only as that message.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void Variableinit() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take effect,
        // and translucency is cleared so the white color is drawn.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        // The light-status-bar flag asks the system for dark status icons, which keeps them
        // visible on the white bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.  SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        try {
            mPrefsMgr = PreferenceManager.getInstance();
            // The font is loaded from assets and applied only to the remember-me title.
            final Typeface myfonts = Typeface.createFromAsset(getResources().getAssets(), "fonts/PTC55F.ttf");
            mRememberMe_Title = findViewById(R.id.remembertitle);
            mRememberMe_Title.setTypeface(myfonts);
            mLanguage_Selector = findViewById(R.id.chooselanguage);
            // The progress indicator is cancellable, so a back press hides it while the Retrofit
            // call keeps running. The callbacks dismiss it again when they finish.
            mAppProgressBar = KProgressHUD.create(LoginActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
            etUserName = findViewById(R.id.fra_login_username_et);
            etPassword = findViewById(R.id.fra_login_password_et);
            swSaveDetails = findViewById(R.id.fra_login_remember_sw);
            forgot_passord = findViewById(R.id.fra_login_forgot_bt);
            // The keyboard Go action on the password field takes the same path as the sign-in
            // button: hide the keyboard, then sign in. Other editor actions return false, so
            // default handling applies.
            etPassword.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    keyboard();
                    callSignIn();
                    return true;
                }
                return false;
            });
            mPrefsMgr = PreferenceManager.getInstance();
            // Pre-fills the username only when the remember-me state is on. The password is never
            // pre-filled.
            if (LoginDetails.isRememberMe()) {
                etUserName.setText(LoginDetails.getUserName());
                swSaveDetails.setChecked(true);
            } else {
                swSaveDetails.setChecked(false);
            }
            // Every toggle is written to the RememberMe preference at once. Login_Success writes
            // it again from the switch after a completed login.
            swSaveDetails.setOnCheckedChangeListener((buttonView, isChecked) -> mPrefsMgr.setBoolean("RememberMe", isChecked));
            mSigninButton = findViewById(R.id.fra_login_submit_bt);
            mSigninButton.setTypeface(null, Typeface.BOLD);
            mSigninButton.setOnClickListener(v -> {
                keyboard();
                callSignIn();
            });

            // Forgot-password needs a typed username. The first reset request has a null customer
            // key and lets the server say how many customers match.
            forgot_passord.setOnClickListener(v -> {
                mForgotUsername = etUserName.getText().toString();
                if (TextUtils.isEmpty(mForgotUsername)) {
                    Show_Toast(mPrefsMgr.getString("Enter_Username", " "));
                } else {
                    Process_ResetPassword(null, "1523", mForgotUsername);
                }
            });

            //Load Languages Data
            Load_LanguageList();
            // The initial selection is set before the listener is attached. On the network path of
            // Load_LanguageList the adapter is not installed yet when this line runs, because that
            // happens in the async callback.
            mLanguage_Selector.setSelection(0, false);
            mLanguage_Selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position is looked up in mListLanguage_Array. An entry with an empty
                    // code is ignored, so nothing is fetched for it.
                    String mLanguage_Code = mListLanguage_Array.get(position).getCode();
                    if (!TextUtils.isEmpty(mLanguage_Code)) {
                        Load_Selected_Languages(mLanguage_Code);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Asks for fine location at startup. The subscriber ignores the result, so sign-in
            // goes on whether or not it is granted.
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                    });

            TextView mSkipOption=findViewById(R.id.skiptoption);
            mSkipOption.setPaintFlags(mSkipOption.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The guest link text comes from CommonCheck's language lookup, not from the labels
            // applied by Load_FirstTime.
            mSkipOption.setText(CommonCheck.GetLanguageObject("explore_guest"));
            mSkipOption.setOnClickListener(this);

            // A global Constants switch decides whether guest access is offered. A value of 0
            // hides the link, and any other value shows it.
            if(Constants.mSkipLogin==0){
                mSkipOption.setVisibility(View.GONE);
            }else{
                mSkipOption.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Catches any setup exception and shows only the generic validation message.
            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
        }
    }

    /**
     * Fills the language spinner from one of two sources. When a cached language response exists,
     * it is parsed with Gson together with the cached labels, and the labels are applied right
     * away. Otherwise the list is requested from the server. That request sends the device locale
     * and the last stored language date, and labels are reapplied only when the server reports a
     * language change.
     */
    private void Load_LanguageList() {
        if (!TextUtils.isEmpty(Preference_Lang.GetLanguageResponse())) {
            Gson mGson = new Gson();
            ListLanguage_Response mOutput = mGson.fromJson(Preference_Lang.GetLanguageResponse(), ListLanguage_Response.class);
            LanguageLabels mLabels = mGson.fromJson(Preference_Lang.GetLanguageLabelsResponse(), LanguageLabels.class);

            // The preference key is written with its trailing space, the same way at all three
            // places that store the language date. Readers must use the key exactly.
            mPrefsMgr.setString("LanguageDate ", mOutput.getLanguageLabels().getLanguageDate());
            mPrefsMgr.setString("Selected_languag", mOutput.getSelectedLanguage());
            // The list and its adapter are set together, so spinner positions index this same
            // list.
            mListLanguage_Array = mOutput.getLanguage();
            final LanguageLocale adapter = new LanguageLocale(getApplicationContext(), mListLanguage_Array);
            mLanguage_Selector.setAdapter(adapter);
            Load_FirstTime(mLabels);
        } else {
            ListOfLanguage_Request objInput = new ListOfLanguage_Request();
            objInput.setParentShopSK("1523");
            // Locale.toString gives forms such as "en_US", which the server receives as the
            // default language.
            objInput.setDefaultLanguage(Locale.getDefault().toString());
            objInput.setLanguageDate(Preference_Lang.GetLanguageModified_Date());
            objInput.setDevice("Android");
            objInput.setNeedLangaugeLabel("Y");
            // Asynchronous request. Its callback runs later on the main thread, so the spinner
            // adapter is installed after Variableinit has already returned.
            Call<ListLanguage_Response> loginCall = CommonCheck.GetServicesUpgrade().ListOfLanguages(objInput);
            loginCall.enqueue(new Callback<ListLanguage_Response>() {
                @Override
                public void onResponse(@NonNull Call<ListLanguage_Response> call, @NonNull Response<ListLanguage_Response> response) {
                    // Only HTTP 200 with a server message equal to "Success", ignoring case,
                    // changes anything. Any other response, or a failure, leaves the spinner
                    // without an adapter and the labels as they were.
                    if (response.code() == 200) {
                        ListLanguage_Response mOutput = response.body();
                        if (mOutput != null) {
                            if (mOutput.getServerMsg() != null && !TextUtils.isEmpty(mOutput.getServerMsg().getMsg())) {
                                if (mOutput.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                    Gson gson = new Gson();

                                    // Two label forms are cached: the Android-specific labels
                                    // under LanguageLabelsString, and the general label object
                                    // under LanguageLabels.
                                    String mLanguages_Data=new Gson().toJson(mOutput.getLanguageLabelsAndroid());
                                    mPrefsMgr.setString("LanguageLabelsString", mLanguages_Data);
                                    //Store language labels in preferences
                                    String mLanguageLabels = gson.toJson(mOutput.getLanguageLabels());
                                    mPrefsMgr.setString("LanguageLabels", mLanguageLabels);
                                    mPrefsMgr.setString("LanguageDate ", mOutput.getLanguageLabels().getLanguageDate());
                                    mPrefsMgr.setString("Selected_languag", mOutput.getSelectedLanguage());
                                    mListLanguage_Array = mOutput.getLanguage();

                                    final LanguageLocale adapter = new LanguageLocale(getApplicationContext(), mListLanguage_Array);
                                    mLanguage_Selector.setAdapter(adapter);
                                    // Labels on screen are refreshed, and the update service
                                    // started, only when the server flags the language as changed.
                                    if (mOutput.isLangaugeChanged()) {
                                        Load_Language_Labels(mOutput);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ListLanguage_Response> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Applies cached labels to the five login texts. A null labels object leaves the layout
     * defaults in place.
     */
    private void Load_FirstTime(LanguageLabels mLanguageLabels) {
        if (mLanguageLabels != null) {
            etUserName.setHint(mLanguageLabels.getUsername());
            etPassword.setHint(mLanguageLabels.getPassword());
            mRememberMe_Title.setText(mLanguageLabels.getRemember_me());
            mSigninButton.setText(mLanguageLabels.getSignin());
            forgot_passord.setText(mLanguageLabels.getForgot_Password());
        }
    }

    /**
     * Applies the labels from a language response to the five login texts, then starts
     * Update_Language_Service and dismisses the progress indicator. On the startup path the
     * indicator was never shown, so the dismiss call does no visible work there.
     */
    private void Load_Language_Labels(ListLanguage_Response obj) {
        if (obj.getLanguageLabels() != null) {
            etUserName.setHint(obj.getLanguageLabels().getUsername());
            etPassword.setHint(obj.getLanguageLabels().getPassword());
            mRememberMe_Title.setText(obj.getLanguageLabels().getRemember_me());
            mSigninButton.setText(obj.getLanguageLabels().getSignin());
            forgot_passord.setText(obj.getLanguageLabels().getForgot_Password());
        }
        // The service starts even when the response carries no label object, because this sits
        // outside the null check above.
        Intent intent = new Intent(getApplicationContext(), Update_Language_Service.class);
        getApplicationContext().startService(intent);
        if (mAppProgressBar != null) {
            mAppProgressBar.dismiss();
        }
    }

    /**
     * Fetches labels for the language picked in the spinner. On success it caches them the same
     * way as Load_LanguageList and applies them through Load_Language_Labels, which closes the
     * progress indicator. A message other than Success, a non-200 code or a failure closes the
     * indicator directly.
     */
    private void Load_Selected_Languages(String mLanguage_Code) {
        mAppProgressBar.show();
        // The second argument is the same "Y" flag that the other requests set as
        // NeedLangaugeLabel.
        Call<ListLanguage_Response> mCalls = CommonCheck.GetServicesUpgrade().GetLanguageLabels(mLanguage_Code, "Y");
        mCalls.enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(@NonNull Call<ListLanguage_Response> call, @NonNull Response<ListLanguage_Response> response) {
                if (response.code() == 200) {
                    ListLanguage_Response obj_Out = response.body();
                    if (obj_Out != null) {
                        if (obj_Out.getServerMsg() != null && !TextUtils.isEmpty(obj_Out.getServerMsg().getMsg())) {
                            if (obj_Out.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                Gson gson = new Gson();

                                String mLanguages_Data=new Gson().toJson(obj_Out.getLanguageLabelsAndroid());
                                mPrefsMgr.setString("LanguageLabelsString", mLanguages_Data);

                                //Store language labels in preferences
                                String mLanguageLabels = gson.toJson(obj_Out.getLanguageLabels());
                                mPrefsMgr.setString("LanguageLabels", mLanguageLabels);
                                mPrefsMgr.setString("LanguageDate ", obj_Out.getLanguageLabels().getLanguageDate());
                                mPrefsMgr.setString("Selected_languag", obj_Out.getSelectedLanguage());
                                // Runs only after the preferences are written, so anything reading
                                // the cached labels afterwards sees the new language.
                                Load_Language_Labels(obj_Out);
                            } else {
                                mAppProgressBar.dismiss();
                            }
                        }
                    }
                } else {
                    if (mAppProgressBar != null) {
                        mAppProgressBar.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListLanguage_Response> call, @NonNull Throwable t) {
                if (mAppProgressBar != null) {
                    mAppProgressBar.dismiss();
                }
            }
        });
    }

    /**
     * Requests a password reset. The forgot link calls it with a null customer key and the typed
     * username. The verify dialog calls it again with the chosen customer's key and the same saved
     * username. The server's CustomerCount chooses the result: "1" or "0" shows the returned
     * status text, "2" opens the customer chooser, and any other value shows nothing.
     */
    private void Process_ResetPassword(String mCustomerSK, String mParentSK, String mUserName) {
        mAppProgressBar.show();
        Forgotpassword_Request objInput = new Forgotpassword_Request();
        objInput.setParentShopSK(mParentSK);
        objInput.setCustomerSK(mCustomerSK);
        objInput.setUserName(mUserName);
        objInput.setNeedLangaugeLabel("Y");
        Call<ForgotPassword_Response> mCalls = CommonCheck.GetServicesUpgrade().GetForgotpassword(objInput);
        mCalls.enqueue(new Callback<ForgotPassword_Response>() {
            @Override
            public void onResponse(@NonNull Call<ForgotPassword_Response> call, @NonNull Response<ForgotPassword_Response> response) {
                // On HTTP 200 the indicator is hidden before the body is parsed, so each branch
                // below runs with it already closed.
                if (response.code() == 200) {
                    if (mAppProgressBar != null) {
                        mAppProgressBar.dismiss();
                    }
                    ForgotPassword_Response obj_Out = response.body();
                    if (obj_Out != null) {
                        if (obj_Out.getServerMsg() != null && !TextUtils.isEmpty(obj_Out.getServerMsg().getMsg())) {
                            if (obj_Out.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                // CustomerCount is compared as a string, so a count of "3" matches
                                // no branch and the user gets no feedback.
                                String CustomerCount = obj_Out.getForgotPassword().getCustomerCount();
                                if (CustomerCount.equalsIgnoreCase("1")) {
                                    Toast.makeText(getApplicationContext(), obj_Out.getForgotPassword().getStatus(), Toast.LENGTH_SHORT).show();
                                } else if (CustomerCount.equalsIgnoreCase("0")) {
                                    Toast.makeText(getApplicationContext(), obj_Out.getForgotPassword().getStatus(), Toast.LENGTH_SHORT).show();
                                } else if (CustomerCount.equalsIgnoreCase("2")) {
                                    Load_ForgotDialog(obj_Out);
                                }
                            } else if (obj_Out.getServerMsg().getMsg().equalsIgnoreCase("FAILED")) {
                                // The server's display message is used as a preference key to find
                                // the localized text, not shown as it is.
                                Show_Toast(mPrefsMgr.getString(obj_Out.getServerMsg().getDisplayMsg(), " "));
                            }
                        }
                    }
                } else {
                    mAppProgressBar.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ForgotPassword_Response> call, @NonNull Throwable t) {
                mAppProgressBar.dismiss();
            }
        });
    }

    /**
     * Opens the forgot-password customer chooser. It reuses the layout of the login chooser,
     * stores the dialog in mAlertDialog_Forgot and the list in mForgotCustomers, and passes this
     * activity as the ForgotOnclick callback. ForgotOnclick depends on both fields, so this must
     * run before any chooser click.
     */
    private void Load_ForgotDialog(ForgotPassword_Response response) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        // The view is inflated with the application context and no parent, and the builder is
        // given that view as its content.
        @SuppressLint("InflateParams") final View mOptions = View.inflate(getApplicationContext(), R.layout.multipleshop_view, null);
        TextView mHeader_title = mOptions.findViewById(R.id.title);
        mHeader_title.setVisibility(View.VISIBLE);
        mBuilder.setView(mOptions);
        TextView cancel = mOptions.findViewById(R.id.btn_cancel);
        RecyclerView mShopListView = mOptions.findViewById(R.id.shoplocationlist);
        mShopListView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows cached, so scrolling a short customer list does not
        // rebind rows.
        mShopListView.setItemViewCacheSize(20);
        mShopListView.setDrawingCacheEnabled(true);
        mShopListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mShopListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final AlertDialog alertDialog = mBuilder.create();
        mAlertDialog_Forgot = alertDialog;
        alertDialog.show();
        // The list is taken from the response after the dialog is already showing. The adapter is
        // attached right after, so rows appear once it is set.
        mForgotCustomers = response.getForgotPassword().getCustomerList();
        ListForgotCustomer_Adapter mAdpt = new ListForgotCustomer_Adapter(getApplicationContext(), mForgotCustomers, this);
        mShopListView.setAdapter(mAdpt);
        mHeader_title.setText(mPrefsMgr.getString("Identify_Yourself", " "));
        cancel.setText(mPrefsMgr.getString("Cancel", " "));
        cancel.setOnClickListener(v -> alertDialog.dismiss());
    }

    /**
     * Hides the soft keyboard for whichever view has focus. Nothing happens when no view is
     * focused.
     */
    private void keyboard()  {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Validates the form, then builds the request and sends it when a device token and a network
     * are both present. Username and password are trimmed before the emptiness check, so "   "
     * counts as empty. A null device token leads to a READ_PHONE_STATE request when that
     * permission is missing, and to a generic validation toast otherwise.
     */
    private void callSignIn() {
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            Show_Toast(mPrefsMgr.getString("Enter_Username", " "));
            return;
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Show_Toast(mPrefsMgr.getString("Enter_Password", " "));
            return;
        }
        // Must run before the device ID check below, because it is what places the current token
        // on signInRequest.
        gatheringData();

        if ((signInRequest.getDeviceData().getDeviceID() != null)) {
            // Connectivity is checked only after the request is built, and the request is sent
            // only when the device is online.
            if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                Login_ValidCheck(signInRequest);
            } else {
                Show_Toast(mPrefsMgr.getString("verifyint", " "));
            }
        } else {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestReadPhoneStatePermission();
            } else {
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }

        }
    }

    /**
     * Sends a login request and routes on the reply. It serves both the form sign-in and the guest
     * link. It asks for language labels, shows the progress indicator, and on a SUCCESS message
     * parses CustomerCount: 1 stores the account data and continues through storeInPref, while
     * more than 1 opens the customer chooser. Other messages show the localized display message.
     */
    private void Login_ValidCheck(LoginInput aInput) {
        mAppProgressBar.show();
        aInput.setNeedLangaugeLabel("Y");


        Call<LoginOutput> loginCall = CommonCheck.GetServicesUpgrade().loginValidation(aInput);
        loginCall.enqueue(new Callback<LoginOutput>() {

            @Override
            public void onResponse(@NonNull Call<LoginOutput> call, @NonNull Response<LoginOutput> response) {
                // Non-200 responses only close the indicator and give the user no message.
                if (response.code() == 200) {
                    LoginOutput objout = response.body();
                    try {
                        String msg;
                        if (objout != null) {
                            if (objout.getServerMsg() != null && !TextUtils.isEmpty(objout.getServerMsg().getMsg())) {
                                msg = objout.getServerMsg().getMsg();
                                if (msg.equalsIgnoreCase("SUCCESS")) {
                                    // The count arrives as text. A non-numeric value makes
                                    // parseInt throw, which the catch below logs before the
                                    // indicator is dismissed.
                                    int CustomerCount = Integer.parseInt(objout.getLoginReturn().getCustomerCount());
                                    if (CustomerCount == 1) {
                                        // A separate SharedPreferences file under Constants.LOGIN
                                        // holds the saved name and the logout marker, apart from
                                        // the PreferenceManager values.
                                        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        mPrefsMgr.setString("Listtype", objout.getLoginReturn().getListtype());
                                        mPrefsMgr.setString("WebURL", objout.getLoginReturn().getWebURL());
                                        mPrefsMgr.setString("AllowRefferal", objout.getLoginReturn().getAllowRefferal());
                                        mPrefsMgr.setString("Modified_Date", objout.getLoginReturn().getModified_Date());
                                        mPrefsMgr.setString("ParentShopSK", objout.getLoginReturn().getParentShopSK());
                                        mPrefsMgr.setString("PreferredLocation", objout.getLoginReturn().getPreferredLocation());
                                        mPrefsMgr.setString("IsSingleShop", objout.getLoginReturn().getIsSingleShop());
                                        // Each format is written only when present, so an empty
                                        // value keeps whatever a previous login stored.
                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getDateDisplayFormat())) {
                                            mPrefsMgr.setString("And_DateFormat", objout.getLoginReturn().getDateDisplayFormat());
                                        }
                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getTimeDisplayFormat())) {
                                            mPrefsMgr.setString("And_TimeFormat", objout.getLoginReturn().getTimeDisplayFormat());
                                        }
                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getDateTimeDisplayFormat())) {
                                            mPrefsMgr.setString("And_DateTimeFormat", objout.getLoginReturn().getDateTimeDisplayFormat());
                                        }
                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                            mPrefsMgr.setString("And_DateTimeMerFormat", objout.getLoginReturn().getAnd_DateTimeMerFormat());
                                        }

                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                            mPrefsMgr.setString("And_DateTimeUTCFormat", objout.getLoginReturn().getAnd_DateTimeUTCFormat());
                                        }
                                        // An empty profile image is stored as a single space
                                        // rather than left untouched.
                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getProfileImage())) {
                                            mPrefsMgr.setString("profilelogo", objout.getLoginReturn().getProfileImage());
                                        } else {
                                            mPrefsMgr.setString("profilelogo", " ");
                                        }
                                        if (!TextUtils.isEmpty(objout.getLoginReturn().getBackgroundImage())) {
                                            mPrefsMgr.setString("BackgroundImage", objout.getLoginReturn().getBackgroundImage());
                                            // The background image is also kept in a static
                                            // Constants field for other screens. An empty value
                                            // leaves both the preference and the static field
                                            // unchanged.
                                            Constants.mBackground_Source = objout.getLoginReturn().getBackgroundImage();

                                        }

                                        // A CustomerSK of "0" skips the USER value and the LOGIN
                                        // file edits. storeInPref below still runs.
                                        if (!objout.getLoginReturn().getCustomerSK().equalsIgnoreCase("0")) {
                                            mPrefsMgr.setString("USER", aInput.getUserName().trim());

                                            if (LoginDetails.isRememberMe()) {
                                                (editor).putString("name", aInput.getUserName().trim());
                                            }
                                            (editor).putInt("logout", 1);
                                            (editor).commit();
                                        }
                                        // Called for every single-customer success, including
                                        // CustomerSK "0". storeInPref decides between the OTP
                                        // dialog and the next screen.
                                        storeInPref(objout);
                                    } else if (CustomerCount > 1) {
                                        mPrefsMgr.setString("Email", objout.getLoginReturn().getEmailAddress());
                                        Load_Multiple_Shop(objout);
                                    }
                                } else {
                                    // A non-success message is shown through its display-message
                                    // key, looked up in preferences.
                                    Show_Toast(mPrefsMgr.getString(objout.getServerMsg().getDisplayMsg(), " "));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try, so the indicator closes whether or not the body was
                    // handled.
                    mAppProgressBar.dismiss();
                } else {
                    mAppProgressBar.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginOutput> call, @NonNull Throwable t) {
                mAppProgressBar.dismiss();
                // Network or conversion failure shows the generic validation message.
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }

        });
    }

    /**
     * Opens the login customer chooser. It stores the dialog in mAlertDialog_Customers and the
     * list in mCustomerShopList, which onMethodCallbackShop_Location reads when a row is tapped.
     * Both fields must be set here before any click reaches that callback.
     */
    public void Load_Multiple_Shop(LoginOutput _outputRes) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        @SuppressLint("InflateParams") final View mOptions = View.inflate(getApplicationContext(), R.layout.multipleshop_view, null);
        mBuilder.setView(mOptions);
        TextView mHeader_Title = mOptions.findViewById(R.id.title);
        mHeader_Title.setText(mPrefsMgr.getString("Identify_Yourself", " "));
        mHeader_Title.setVisibility(View.VISIBLE);
        TextView mCancelButton = mOptions.findViewById(R.id.btn_cancel);
        mCancelButton.setText(mPrefsMgr.getString("Cancel", " "));
        RecyclerView mShopListView = mOptions.findViewById(R.id.shoplocationlist);
        mShopListView.setHasFixedSize(true);
        mShopListView.setItemViewCacheSize(20);
        mShopListView.setDrawingCacheEnabled(true);
        mShopListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mShopListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        final AlertDialog alertDialog = mBuilder.create();
        mAlertDialog_Customers = alertDialog;
        alertDialog.show();
        // The list is read from the response after the dialog is shown, and the adapter is built
        // from this same list reference.
        mCustomerShopList = _outputRes.getLoginReturn().getCustomerList();
        Shop_List_Adapter mAdpt = new Shop_List_Adapter(getApplicationContext(), mCustomerShopList, this);
        mShopListView.setAdapter(mAdpt);
        mCancelButton.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

    }

    /**
     * Stores the single-customer login result and picks the next step. The switch compares
     * case-sensitively, so only the exact message "SUCCESS" enters. There are three paths: an
     * empty OTP flag and "N" both mean unverified and lead to the OTP dialog when a mobile number
     * or email exists, and any other value stores the full profile and theme and finishes the
     * login.
     */
    private void storeInPref(LoginOutput output) {
        String login_status = output.getServerMsg().getMsg();
        switch (login_status) {
        case "SUCCESS":
            PreferenceManager mPrefs = PreferenceManager.getInstance();
            // OTP not verified yet: ask for a one-time pin before going on
            if (TextUtils.isEmpty(output.getLoginReturn().getIsOTPVerified())) {
                // An unverified account turns remember-me off and stores just enough (CustomerSK,
                // mobile, email) for the OTP dialog to use.
                mPrefs.setBoolean("RememberMe", false);
                // parseInt throws on a non-numeric CustomerSK. Login_ValidCheck's catch then
                // absorbs it and the user sees no message.
                mPrefs.setInt("CustomerSK", Integer.parseInt(output.getLoginReturn().getCustomerSK()));
                mPrefs.setString("Mobile", output.getLoginReturn().getMobileNo());
                mPrefs.setString("Email", output.getLoginReturn().getEmailAddress());
                    // Both country codes are kept for LoadWith_CountryCode, which prefers the
                    // customer code and falls back to the shop code.
                    mCountry_code = output.getLoginReturn().getCountryCode();
                    mShopCountry_Code = output.getLoginReturn().getShopcountryCode();
                if (TextUtils.isEmpty(output.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(output.getLoginReturn().getEmailAddress())) {
                    // With neither mobile number nor email, no pin can be sent. The shop name
                    // replaces the "(shopName)" placeholder in the localized message.
                    Show_Toast(mPrefs.getString("Reg_invalid", " ").replace("(shopName)", output.getLoginReturn().getShopName()));

                } else {

                    OTP_Redirect_Call();
                }
            } else if (output.getLoginReturn().getIsOTPVerified().equalsIgnoreCase("N")) {
                mPrefs.setBoolean("RememberMe", false);
                mPrefs.setInt("CustomerSK", Integer.parseInt(output.getLoginReturn().getCustomerSK()));
                mPrefs.setString("Mobile", output.getLoginReturn().getMobileNo());
                mPrefs.setString("Email", output.getLoginReturn().getEmailAddress());

                    mCountry_code = output.getLoginReturn().getCountryCode();
                    mShopCountry_Code = output.getLoginReturn().getShopcountryCode();

                if (TextUtils.isEmpty(output.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(output.getLoginReturn().getEmailAddress())) {
                    Show_Toast(mPrefs.getString("Reg_invalid", " ").replace("(shopName)", output.getLoginReturn().getShopName()));
                } else {
                    OTP_Redirect_Call();
                }
            } else {
                // Verified account. An empty locale code is stored as an empty string, which
                // clears any earlier value.
                if(!TextUtils.isEmpty(output.getLoginReturn().getLocaleCode())){
                    mPrefs.setString("LocaleCode",output.getLoginReturn().getLocaleCode());
                }else{
                    mPrefs.setString("LocaleCode","");
                }

                if(!TextUtils.isEmpty(output.getLoginReturn().CompanyName)){
                    mPrefs.setString("CompanyName",output.getLoginReturn().CompanyName);
                }

                // The shop key and customer key are both parsed as ints, so non-numeric values
                // throw here.
                mPrefs.setInt("ShopCustomerSK", Integer.parseInt(output.getLoginReturn().getShopSK()));
                mPrefs.setInt("CustomerSK", Integer.parseInt(output.getLoginReturn().getCustomerSK()));
                mPrefs.setString("Name", output.getLoginReturn().getFirstName() + " " + output.getLoginReturn().getLastName());
                mPrefs.setString("Customerid", output.getLoginReturn().getCustomerID());
                mPrefs.setString("Mobile", output.getLoginReturn().getMobileNo());
                // Missing date and time formats fall back to "MM-dd-yyyy" and "HH:mm".
                if (!TextUtils.isEmpty(output.getLoginReturn().getDateDisplayFormat())) {
                    mPrefs.setString("DateDisplayFormat", output.getLoginReturn().getDateDisplayFormat());
                }else{
                    mPrefs.setString("DateDisplayFormat","MM-dd-yyyy");
                }

                if (!TextUtils.isEmpty(output.getLoginReturn().getTimeDisplayFormat())) {
                    mPrefs.setString("TimeDisplayFormat", output.getLoginReturn().getTimeDisplayFormat());
                }else{
                    mPrefs.setString("TimeDisplayFormat","HH:mm");
                }

                if (!TextUtils.isEmpty(output.getLoginReturn().getAppName())) {
                    mPrefs.setString("AppName", output.getLoginReturn().getAppName());
                }else{
                    mPrefs.setString("AppName","");
                }
                // A theme color is accepted only as "#" plus six characters. "#1A2B3C" passes,
                // while "#FFF" (length 4) or "1A2B3C4" (no "#") fail. HomeBGColor has no fallback,
                // so a failing value keeps the stored one.
                if (!TextUtils.isEmpty(output.getLoginReturn().getHomeBGColor()) && output.getLoginReturn().getHomeBGColor().length() ==7 && output.getLoginReturn().getHomeBGColor().startsWith("#")) {
                    mPrefs.setString("HomeBGColor", output.getLoginReturn().getHomeBGColor());
                }

                // Each later color has its own fallback written on failure. Status bar colors fall
                // back to an empty string.
                if (!TextUtils.isEmpty(output.getLoginReturn().getTabFontColor()) && output.getLoginReturn().getTabFontColor().length() ==7 && output.getLoginReturn().getTabFontColor().startsWith("#")) {
                    mPrefs.setString("TabFontColor", output.getLoginReturn().getTabFontColor());
                }else {
                    mPrefs.setString("TabFontColor", "#FFFFFF");
                }

                if(!TextUtils.isEmpty(output.getLoginReturn().getTitleTextColor()) && output.getLoginReturn().getTitleTextColor().length() ==7 && output.getLoginReturn().getTitleTextColor().startsWith("#")) {
                    mPrefs.setString("TitleTextColor", output.getLoginReturn().getTitleTextColor());
                }else{
                    mPrefs.setString("TitleTextColor", "#4d4d4d");
                }

                if(!TextUtils.isEmpty(output.getLoginReturn().getSubTitleTextColor())  && output.getLoginReturn().getSubTitleTextColor().length() ==7  && output.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
                    mPrefs.setString("SubTitleTextColor", output.getLoginReturn().getSubTitleTextColor());
                }else{
                    mPrefs.setString("SubTitleTextColor", "#000000");
                }

                if(!TextUtils.isEmpty(output.getLoginReturn().getButtonBGColor()) && output.getLoginReturn().getButtonBGColor().length() ==7 && output.getLoginReturn().getButtonBGColor().startsWith("#")) {
                    mPrefs.setString("ButtonBGColor", output.getLoginReturn().getButtonBGColor());
                }else{
                    mPrefs.setString("ButtonBGColor", "#68B4DD");
                }


                if(!TextUtils.isEmpty(output.getLoginReturn().getButtonTextColor()) && output.getLoginReturn().getButtonTextColor().length() ==7 && output.getLoginReturn().getButtonTextColor().startsWith("#")) {
                    mPrefs.setString("ButtonTextColor", output.getLoginReturn().getButtonTextColor());
                }else{
                    mPrefs.setString("ButtonTextColor", "#ffffff");
                }
                if(!TextUtils.isEmpty(output.getLoginReturn().getIconColor()) && output.getLoginReturn().getIconColor().length() ==7  && output.getLoginReturn().getIconColor().startsWith("#")) {
                    mPrefs.setString("IconColor", output.getLoginReturn().getIconColor());
                }else{
                    mPrefs.setString("IconColor", "#ffffff");
                }

                if(!TextUtils.isEmpty(output.getLoginReturn().getTapHighLightedColor()) && output.getLoginReturn().getTapHighLightedColor().length() ==7  && output.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
                    mPrefs.setString("TapHighLightedColor", output.getLoginReturn().getTapHighLightedColor());
                }else{
                    mPrefs.setString("TapHighLightedColor", "#d18f25");
                }

                if (!TextUtils.isEmpty(output.getLoginReturn().getStatusBarBGColor()) && output.getLoginReturn().getStatusBarBGColor().length() ==7  && output.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
                    mPrefs.setString("StatusBarBGColor", output.getLoginReturn().getStatusBarBGColor());
                }else{
                    mPrefs.setString("StatusBarBGColor", "");

                }
                // Unit names and length code are written only when present. VolumeUnitCode is
                // cleared to "" when absent.
                if (!TextUtils.isEmpty(output.getLoginReturn().getLengthUnit())) {
                    mPrefs.setString("LengthUnit", output.getLoginReturn().getLengthUnit());
                }
                if (!TextUtils.isEmpty(output.getLoginReturn().getVolumeUnit())) {
                    mPrefs.setString("VolumeUnit", output.getLoginReturn().getVolumeUnit());
                }
                if (!TextUtils.isEmpty(output.getLoginReturn().getLengthUnitCode())) {
                    mPrefs.setString("LengthUnitCode", output.getLoginReturn().getLengthUnitCode());
                }

                if (!TextUtils.isEmpty(output.getLoginReturn().getVolumeUnitCode())) {
                    mPrefs.setString("VolumeUnitCode", output.getLoginReturn().getVolumeUnitCode());
                }else{
                    mPrefs.setString("VolumeUnitCode","");
                }

                // Subscription is on only for a "y" value, ignoring case. Anything else, including
                // empty, stores false.
                if (!TextUtils.isEmpty(output.getLoginReturn().getIsVVSubscribed()) && output.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                    mPrefs.setBoolean("IsVVSubscribed", true);
                }else{
                    mPrefs.setBoolean("IsVVSubscribed", false);
                }
                if (!TextUtils.isEmpty(output.getLoginReturn().getAppToolsEnabled()) && output.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                    mPrefs.setBoolean("ToolsShow_Hide", true);
                }else{
                    mPrefs.setBoolean("ToolsShow_Hide", true);
                }
                if (!TextUtils.isEmpty(output.getLoginReturn().getTopStatusBarBGColor()) && output.getLoginReturn().getTopStatusBarBGColor().length() ==7  && output.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
                    mPrefs.setString("TopStatusBarBGColor", output.getLoginReturn().getTopStatusBarBGColor());
                }else{
                    mPrefs.setString("TopStatusBarBGColor", "");
                }

                if (!TextUtils.isEmpty(output.getLoginReturn().getMobileStatusBar()) && output.getLoginReturn().getMobileStatusBar().length() ==7  && output.getLoginReturn().getMobileStatusBar().startsWith("#")) {
                    mPrefs.setString("MobileStatusBar", output.getLoginReturn().getMobileStatusBar());
                }else{
                    mPrefs.setString("MobileStatusBar", "");
                }


                mPrefs.setString("ShopName", output.getLoginReturn().getShopName());
                mPrefs.setString("Logo", output.getLoginReturn().getLogo());
                // LOGOUTSession is 0 for a guest login and 1 for a form login.
                if(IsSkipLogin){
                    mPrefs.setInt("LOGOUTSession", 0);
                }else{
                    mPrefs.setInt("LOGOUTSession", 1);
                }
                // Navigation happens only on this verified path. The unverified paths stop at the
                // OTP dialog.
                Login_Success();
            }
            break;
        }

    }

    /**
     * Opens the OTP dialog with the stored mobile number and the untrimmed password text, which
     * later goes to the OTP page unchanged.
     */
    private void OTP_Redirect_Call() {
        LoadWith_CountryCode(LoginDetails.getMobile(), etPassword.getText().toString());
    }

    /**
     * Completes a verified login. The remember-me choice is written from the switch, and the
     * trimmed username is saved as LoginID only when the switch is on. With a preferred location
     * it resets the Constants tab flags and opens MainActivity; otherwise it opens location setup.
     * finish removes the login screen from the back stack in both cases.
     */
    private void Login_Success() {
        mPrefsMgr.setBoolean("RememberMe", swSaveDetails.isChecked());
        if (swSaveDetails.isChecked())
            mPrefsMgr.setString("LoginID", etUserName.getText().toString().trim());
        if (!TextUtils.isEmpty(LoginDetails.GetPreferredLocation())) {
            Constants.mTab_Loading = 0;
            Constants.mTab_Click = false;
            Constants.mMainactivity_onResume = true;
            Intent _mainActivity = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(_mainActivity);
            finish();
        } else {
            Intent _locationActivity = new Intent(getApplicationContext(), ConfigurePreferred_location.class);
            startActivity(_locationActivity);
            finish();
        }
    }

    private void gatheringData() {

        // Username and password are trimmed here. The OTP path later reads the raw password field
        // instead.
        signInRequest.setUserName(etUserName.getText().toString().trim());
        signInRequest.setPassword(etPassword.getText().toString().trim());
        signInRequest.setParentShopSK("1523");

        DeviceData_ obj = new DeviceData_();
        // A zero device-data key, with the time of the attempt formatted by dateChanged.
        obj.setCustomerDeviceDataSK(0);
        obj.setDateCreated(dateChanged(new Date()));

        // The Firebase token can be null before one has been issued. callSignIn checks for null
        // before sending.
        String mDeviceId = FirebaseInstanceId.getInstance().getToken();
        obj.setDeviceID(mDeviceId);
        obj.setIsActive("Y");
        obj.setDeviceType("Android");

        signInRequest.setDeviceData(obj);
    }


    /**
     * Formats a date as "yyyy-MM-dd HH:mm:ss" in the default time zone. "HH" gives 24-hour time,
     * so 9:05:03 PM becomes "21:05:03".
     */
    public String dateChanged(Date newDateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Date = dateFormat.format(newDateStr);
        return Date;
    }


    /**
     * Short toast built on the application context, so it can still show while a dialog is open.
     */
    public void Show_Toast(String _message) {
        Toast.makeText(getApplicationContext(), _message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server to send a one-time pin by SMS, using the customer key, mobile, email and
     * mCountry_code. On SUCCESS it opens OTPPage and passes the returned pin, contact details,
     * username, password and country code as extras. Other messages show their localized display
     * message. The parameter is the password text passed in from LoadWith_CountryCode.
     */
    private void Load_Api_Result(String aCnfrm_password_value) {
        mAppProgressBar.show();
        Send_Otp_Input objInput = new Send_Otp_Input();
        objInput.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        objInput.setNewMobileNo(LoginDetails.getMobile());
        objInput.setOTPOption("SMS");
        objInput.setCountryCode(mCountry_code);
        objInput.setNeedLangaugeLabel("Y");
        objInput.setEmailAddress(LoginDetails.getEMail());
        Call<Send_Otp_Output> mCalls = CommonCheck.GetServicesUpgrade().Send_OTP(objInput);
        mCalls.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(@NonNull Call<Send_Otp_Output> call, @NonNull Response<Send_Otp_Output> response) {
                if (response.code() == 200) {
                    Send_Otp_Output obj_Out = response.body();
                    if (obj_Out != null) {
                        if (obj_Out.getServerMsg().getMsg() != null) {
                            if (obj_Out.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                String otp = obj_Out.getOTP();
                                Intent mIntentSendOTP = new Intent(getApplicationContext(), OTPPage.class);
                                // The extras carry everything OTPPage needs to verify the pin and
                                // repeat the login, since this activity stays open underneath.
                                mIntentSendOTP.putExtra("otp", otp);
                                mIntentSendOTP.putExtra("MobileNo", LoginDetails.getMobile());
                                mIntentSendOTP.putExtra("CustomerSK", String.valueOf(LoginDetails.getCUSTOMERSK()));
                                mIntentSendOTP.putExtra("email", LoginDetails.getEMail());
                                mIntentSendOTP.putExtra("username", etUserName.getText().toString());
                                mIntentSendOTP.putExtra("password", aCnfrm_password_value);
                                mIntentSendOTP.putExtra("ccode", mCountry_code);
                                startActivity(mIntentSendOTP);
                            } else if (obj_Out.getServerMsg().getMsg().equalsIgnoreCase("INVALID")) {
                                // INVALID and every other non-success message both show the
                                // localized display message.
                                Show_Toast(mPrefsMgr.getString(obj_Out.getServerMsg().getDisplayMsg(), " "));
                            } else {
                                Show_Toast(mPrefsMgr.getString(obj_Out.getServerMsg().getDisplayMsg(), " "));
                            }
                        } else {
                            Show_Toast(mPrefsMgr.getString("validationfailed", " "));

                        }
                    } else {
                        mAppProgressBar.dismiss();
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                    }
                    // Reached on every HTTP 200 path, so the indicator closes whatever the body
                    // held.
                    mAppProgressBar.dismiss();
                } else {
                    mAppProgressBar.dismiss();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Send_Otp_Output> call, @NonNull Throwable t) {
                mAppProgressBar.dismiss();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /**
     * Shows the dialog that asks the user to request a one-time pin. It resolves which country
     * code to send, shows a masked mobile number and/or email built from localized templates, and
     * on Submit closes itself and calls Load_Api_Result with the password it was given.
     */
    private void LoadWith_CountryCode(final String mMobileNo, final String aPassword) {
        String UserMobile_No = mMobileNo;
        final Dialog mDialog;
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.login_country);
        TextView mHeader = mDialog.findViewById(R.id.header);
        TextView MaskedEmail = mDialog.findViewById(R.id.emailid);
        TextView Cancel_view = mDialog.findViewById(R.id.cancelview);
        TextView Submit = mDialog.findViewById(R.id.submit);
        mHeader.setText(mPrefsMgr.getString("otp_request", " "));
        Submit.setText(mPrefsMgr.getString("submit", " "));
        Cancel_view.setText(mPrefsMgr.getString("Cancel", " "));
        Cancel_view.setOnClickListener(v -> mDialog.dismiss());
        // Country code order: the customer's own code first, then the shop's code, then the SIM's
        // country ISO.
        if(!TextUtils.isEmpty(mCountry_code)){
            mCountry_code=mCountry_code;
        }else if(!TextUtils.isEmpty(mShopCountry_Code)){
            mCountry_code=mShopCountry_Code;
        }else {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // The SIM ISO code is uppercased, so "us" becomes "US". If the manager is
                    // null, the last value of mCountry_codename is used.
                    mCountry_codename = tm.getSimCountryIso().toUpperCase();
                }
                mCountry_code=mCountry_codename;
        }

        // Mask the e-mail address, keeping its first character and domain ending
        String mMailPattern = "(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)";
        if (mMobileNo != null && !mMobileNo.isEmpty()) {
            // Numbers of ten or more characters show the characters at indices 6 to 9.
            // "5551234567" shows "4567", while the 11-character "15551234567" shows "3456".
            if(mMobileNo.length()>=10){
                UserMobile_No = mMobileNo.substring(6,10);
            }else{
                if (mMobileNo.length() > 5 && mMobileNo.length()<6) {
                    UserMobile_No = mMobileNo.substring(1, 4);
                }
            }
            String mFormat = mPrefsMgr.getString("one_time_pin_mobile", " ");
            // "$$$$" in the localized template is the placeholder for the shown digits.
            mFormat = mFormat.replace("$$$$", UserMobile_No);
            String mMaskedMobile = mFormat;
            String mMaskedResult = mMaskedMobile;
            if (!TextUtils.isEmpty(LoginDetails.getEMail())) {
                // With an email on file, the masked address is appended after the localized "and"
                // label.
                String mMailSelected = LoginDetails.getEMail().replaceAll(mMailPattern, "*");
                String mMailResult = " " + mPrefsMgr.getString("and_email", " ") + " " + mMailSelected;
                mMaskedResult = mMaskedMobile + mMailResult;
            }
            // Html.fromHtml renders any markup that the localized templates carry.
            MaskedEmail.setText(Html.fromHtml(mMaskedResult));
        } else if (!TextUtils.isEmpty(LoginDetails.getEMail())) {
            String mMailSelected = mPrefsMgr.getString("one_time_pin_email", " ") + LoginDetails.getEMail().replaceAll(mMailPattern, "*");
            MaskedEmail.setText(Html.fromHtml(mMailSelected));
            MaskedEmail.setText(Html.fromHtml(mMailSelected));
        }

        Submit.setOnClickListener(v -> {
            mDialog.dismiss();
            Load_Api_Result(aPassword);
        });
        // A transparent window background lets the layout's own background shape show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    /**
     * Requests READ_PHONE_STATE with request code 0. The rationale check leads to the same request
     * either way. Any exception is swallowed, so a failed request gives no feedback.
     */
    private void requestReadPhoneStatePermission() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                        0);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                        0);

            }
        } catch (Exception _e) {
        }
    }

    /**
     * Handles a tap in the login customer chooser. A customer with neither mobile number nor email
     * gets a message naming the shop. Otherwise the mobile number, CustomerSK, email and country
     * code are stored, the OTP dialog opens, and the chooser closes. mShopCountry_Code is not
     * changed here, so the fallback uses whatever value it already had.
     */
    @Override
    public void onMethodCallbackShop_Location(int mPosition) {
        if (TextUtils.isEmpty(mCustomerShopList.get(mPosition).getMobileNo()) && TextUtils.isEmpty(mCustomerShopList.get(mPosition).getEmailID())) {
            // The shop name replaces "$$$$" in the localized message.
            Show_Toast(mPrefsMgr.getString("shop_reg_mob_email", " ").replace("$$$$", mCustomerShopList.get(mPosition).getShopName()));

        } else {
            mPrefsMgr.setString("Mobile", mCustomerShopList.get(mPosition).getMobileNo());
            // The position comes from Shop_List_Adapter. A non-numeric CustomerSK makes parseInt
            // throw.
            mPrefsMgr.setInt("CustomerSK", Integer.parseInt(mCustomerShopList.get(mPosition).getCustomerSK()));
            mPrefsMgr.setString("Mobile", mCustomerShopList.get(mPosition).getMobileNo());
            mCountry_code = mCustomerShopList.get(mPosition).getCountryCode();
            mPrefsMgr.setString("Email", mCustomerShopList.get(mPosition).getEmailID());
            OTP_Redirect_Call();
            mAlertDialog_Customers.dismiss();
        }
    }

    /**
     * Handles a tap in the forgot-password chooser. A customer must have an email, or a mobile
     * number with SMS allowed. The chooser then closes, and a verify dialog asks the user to type
     * the matching mobile number or email before the reset request is sent with that customer's
     * key.
     */
    @Override
    public void ForgotOnclick(int mPos) {
        String mForgotMobileNumber = mForgotCustomers.get(mPos).getMobileNo();
        String mForgotMail = mForgotCustomers.get(mPos).getEmailID();
        String mForgotAllowMobile = mForgotCustomers.get(mPos).getAllowSMS();
        if (TextUtils.isEmpty(mForgotMobileNumber) && TextUtils.isEmpty(mForgotMail)) {
            Show_Toast(mPrefsMgr.getString("shop_reg_mob_email", " ").replace("$$$$", mForgotCustomers.get(mPos).getShopName()));

        } else if (TextUtils.isEmpty(mForgotMail) && mForgotAllowMobile.equalsIgnoreCase("N")) {
            Show_Toast(mPrefsMgr.getString("shop_reg_mob_email", " ").replace("$$$$", mForgotCustomers.get(mPos).getShopName()));

        } else {
            // The chooser closes before the verify dialog opens, so only one dialog is on screen.
            mAlertDialog_Forgot.dismiss();
            final AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
            @SuppressLint("InflateParams") final View mOptions = View.inflate(this, R.layout.alertforgotpass, null);
            mBuilder.setView(mOptions);
            TextView mContent_title = mOptions.findViewById(R.id.content);
            TextView mHeader_title = mOptions.findViewById(R.id.headertitle);
            EditText mNumber_Mail = mOptions.findViewById(R.id.mobilenumber);
            TextView mCancelButton = mOptions.findViewById(R.id.cancel);
            TextView mVerifyButton = mOptions.findViewById(R.id.verify);

            mNumber_Mail.setHint(mPrefsMgr.getString("Enter_Email_mobile", " "));
            mCancelButton.setText(mPrefsMgr.getString("Cancel", " "));
            mVerifyButton.setText(mPrefsMgr.getString("Verify", " "));

            // Numbers of ten or more characters are cut to their last four: "5551234567" gives
            // "4567". Note this takes the last four, unlike LoadWith_CountryCode, which takes
            // fixed indices.
            if(mForgotMobileNumber != null && mForgotMobileNumber.length()>=10){
                mForgotMobileNumber = mForgotMobileNumber.substring((mForgotMobileNumber.length() - 4));
            }else{
                if (mForgotMobileNumber != null && mForgotMobileNumber.length() > 5 && mForgotMobileNumber.length() < 6) {
                    mForgotMobileNumber = mForgotMobileNumber.substring((mForgotMobileNumber.length() - 4));
                }
            }

            // Mask the e-mail address, keeping its first character and domain ending
            String mMailPattern = "(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)";
            // The content text depends on AllowSMS. "N" shows only the masked email, a non-empty
            // mobile number shows its digits and adds the email when present, and an empty mobile
            // number with SMS allowed shows only the email.
            String mForgotContent = null;
            if (!TextUtils.isEmpty(mForgotAllowMobile)) {
                if (mForgotAllowMobile.equalsIgnoreCase("N")) {
                    if (!TextUtils.isEmpty(mForgotMail)) {
                        mNumber_Mail.setHint(mPrefsMgr.getString("Email", " "));
                        mHeader_title.setText(mPrefsMgr.getString("Verify_Email", " "));
                        String mNewMail = mForgotMail.replaceAll(mMailPattern, "*");
                        String mEmailRe = mPrefsMgr.getString("Verify_Email", " ");
                        // The customer name is capitalized word by word, so "jane doe" becomes
                        // "Jane Doe", and then joined to the localized email message.
                        mForgotContent = WordUtils.capitalize(mForgotCustomers.get(mPos).getCustomerName()) + mEmailRe.replace("$$$$", mNewMail);
                    }
                } else {
                    if (!TextUtils.isEmpty(mForgotMobileNumber)) {
                        // The four shown digits replace "$$$$" in the localized mobile message.
                        String mMobileMessage = mPrefsMgr.getString("receive_pass_mobile", " ").replace("$$$$", mForgotMobileNumber);
                        mForgotContent = mForgotCustomers.get(mPos).getCustomerName() + " " + mMobileMessage;
                        mHeader_title.setText(mPrefsMgr.getString("Verify_Number", " "));
                        mNumber_Mail.setHint(mPrefsMgr.getString("Mobile_Number", " "));
                        // When an email also exists, the header and hint change to accept either
                        // contact.
                        if (!TextUtils.isEmpty(mForgotCustomers.get(mPos).getEmailID())) {
                            String mAndMessage = mPrefsMgr.getString("receive_and_email_one", " ");
                            mForgotContent += mAndMessage.replace("$$$$", "<b>" + mForgotMail.replaceAll(mMailPattern, "*") + "</b>");
                            mForgotContent += mAndMessage.replace("$$$$", mForgotMail.replaceAll(mMailPattern, "*"));
                            mHeader_title.setText(mPrefsMgr.getString("Verify_Number_Email", " "));
                            mNumber_Mail.setHint(mPrefsMgr.getString("Enter_Email_mobile", " "));
                        }
                    } else {
                        mNumber_Mail.setHint(mPrefsMgr.getString("Email", " "));
                        mHeader_title.setText(mPrefsMgr.getString("Verify_Email", " "));
                        // No mobile number on file: the user is pointed at the masked email.
                        mForgotContent = WordUtils.capitalize(mForgotCustomers.get(mPos).getCustomerName())
                                + mPrefsMgr.getString("Enter_Email_mobile", " ").replace("$$$$", mForgotMail.replaceAll(mMailPattern, "*"));
                    }
                }
            }
            mContent_title.setText(Html.fromHtml(mForgotContent));
            // Final copy so the verify lambda can read the AllowSMS value.
            final String mForgot_allowSms = mForgotAllowMobile;
            final AlertDialog alertDialog = mBuilder.create();
            alertDialog.show();
            mCancelButton.setOnClickListener(v -> {

                alertDialog.dismiss();
            });

            // Checks the typed text against the selected customer's stored mobile number or email.
            // A match closes the dialog and requests the reset with that customer's key and the
            // username saved when the forgot link was tapped. Each mismatch shows a localized
            // message and leaves the dialog open for another try.
            mVerifyButton.setOnClickListener(v -> {
                final String mEnteredMobileNum = mNumber_Mail.getText().toString();
                String  mAPI_Mobilenum= mForgotCustomers.get(mPos).getMobileNo();
                String  mAPI_Mail=mForgotCustomers.get(mPos).getEmailID();
                if (!TextUtils.isEmpty(mForgot_allowSms)) {
                    if (mForgot_allowSms.equalsIgnoreCase("Y")) {
                        // SMS allowed and no email on file: only a mobile number can match. The
                        // letters-only check rejects input like "abc". Mixed input like "12ab"
                        // goes on to the comparison and fails there as not registered.
                        if (TextUtils.isEmpty(mAPI_Mail)) {
                            if (TextUtils.isEmpty(mEnteredMobileNum)) {
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("empty_mobile", " "), Toast.LENGTH_SHORT).show();
                            } else if (Pattern.matches("[a-zA-Z]+", mEnteredMobileNum)) {
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Enter_valid_mobile", " "), Toast.LENGTH_SHORT).show();
                            } else if (Pattern.matches("[a-zA-Z]+", mEnteredMobileNum)) {
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Enter_valid_mobile", " "), Toast.LENGTH_SHORT).show();
                            } else if (mEnteredMobileNum.equalsIgnoreCase(mAPI_Mobilenum)) {
                                alertDialog.dismiss();
                                Process_ResetPassword(mForgotCustomers.get(mPos).getCustomerSK(), "1523", mForgotUsername);

                            } else {
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Mobile_not_registered", " "), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With both contacts on file, input containing "@" is compared with
                            // the email, ignoring case. Other input is compared with the mobile
                            // number unless it is letters only.
                            if (TextUtils.isEmpty(mEnteredMobileNum)) {
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Enter_Email_mobile", " "), Toast.LENGTH_SHORT).show();
                            } else if (mEnteredMobileNum.contains("@")) {
                                if (mEnteredMobileNum.equalsIgnoreCase(mAPI_Mail)) {
                                    alertDialog.dismiss();
                                    Process_ResetPassword(mForgotCustomers.get(mPos).getCustomerSK(), "1523", mForgotUsername);
                                } else {
                                    Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Email_not_registered", " "), Toast.LENGTH_SHORT).show();
                                }
                            } else if(!mEnteredMobileNum.contains("@")){
                                if(Pattern.matches("[a-zA-Z]+",mEnteredMobileNum)){
                                    Toast.makeText(getApplicationContext(), mPrefsMgr.getString("valid_Email_Id", " "), Toast.LENGTH_SHORT).show();
                                }else if (mEnteredMobileNum.equalsIgnoreCase(mAPI_Mobilenum)) {
                                    alertDialog.dismiss();
                                    Process_ResetPassword(mForgotCustomers.get(mPos).getCustomerSK(), "1523", mForgotUsername);
                                } else {
                                    Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Mobile_not_registered", " "), Toast.LENGTH_SHORT).show();
                                }
                            }else if (mEnteredMobileNum.equalsIgnoreCase(mAPI_Mobilenum)) {
                                alertDialog.dismiss();
                                Process_ResetPassword(mForgotCustomers.get(mPos).getCustomerSK(), "1523", mForgotUsername);
                            }else{
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Mobile_not_registered", " "), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // SMS not allowed: only the email can match, and any input without "@"
                        // asks for a valid email.
                        if (TextUtils.isEmpty(mEnteredMobileNum)) {
                            Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Enter_Email_mobile", " "), Toast.LENGTH_SHORT).show();
                        } else if (mEnteredMobileNum.contains("@")) {
                            if (mEnteredMobileNum.equalsIgnoreCase(mAPI_Mail)) {
                                alertDialog.dismiss();
                                Process_ResetPassword(mForgotCustomers.get(mPos).getCustomerSK(), "1523", mForgotUsername);
                            } else {
                                Toast.makeText(getApplicationContext(), mPrefsMgr.getString("Email_not_registered", " "), Toast.LENGTH_SHORT).show();
                            }
                        } else if (!mEnteredMobileNum.contains("@")) {
                            Toast.makeText(getApplicationContext(), mPrefsMgr.getString("valid_Email_Id", " "), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Guest sign-in. It marks the session as a guest, replaces signInRequest with a fresh
        // request carrying the skip flag "1" and device data, and sends it through
        // Login_ValidCheck. No username, password, parent shop or creation time is set.
        // IsSkipLogin stays true for the life of this activity.
        if(v.getId()==R.id.skiptoption) {
            IsSkipLogin = true;
            signInRequest = new LoginInput();
            signInRequest.setSkipLogin("1");
            DeviceData_ obj = new DeviceData_();
            obj.setDeviceID(FirebaseInstanceId.getInstance().getToken());
            obj.setIsActive("Y");
            obj.setDeviceType("Android");
            signInRequest.setDeviceData(obj);
            Login_ValidCheck(signInRequest);
        }

    }
}
