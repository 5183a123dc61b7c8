/*
 * Runs a login screen fragment. It checks the typed user name and password and posts them, with
 * device data, to a login service. On success it either stores the returned customer profile and
 * theme in the preference manager and opens the next activity, or first routes the user through an
 * OTP step or a choice among several matching customer records. A second path handles forgotten
 * passwords: it queries the service by user name and, when several customers match, lets the user
 * pick one and confirm its mobile number or email before sending the request again. A language
 * spinner fills in labels from a cached response or from the service, and all network calls run
 * asynchronously through Retrofit callbacks. Fields such as mCountry_code, mCustomerShopList and
 * mForgotCustomers carry state from one callback to the next, so each dialog depends on the call
 * that filled those fields before it.
 */
package com.calromex.BestCarService.new_.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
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
import com.calromex.BestCarService.activity.ConfigurePreferred_location;
import com.calromex.BestCarService.activity.OTPPage;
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
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.ui.activitys.LoginHome;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFra extends Fragment implements  Shop_Location_Onclick , ForgotOnclick, View.OnClickListener {

    /**
     * One request object is reused across attempts. gatheringData overwrites its user name,
     * password, shop key and device data on each sign-in, and onClick replaces it with a fresh
     * instance that carries the skip flag.
     */
    private LoginInput signInRequest = new LoginInput();
    private ShowHidePasswordEditText etPassword;
    private EditText etUserName;
    private Switch swSaveDetails;
    private TextView forgot_passord;
    TextView mSigninButton;

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProgressBar;
    /**
     * Set from the login response in storeInPref or from the chosen customer in
     * onMethodCallbackShop_Location. LoadWith_CountryCode may replace it, and Load_Api_Result then
     * sends it with the OTP request and passes it on to OTPPage.
     */
    private String mCountry_code=null;
    /**
     * Holds only the upper-cased SIM country read in LoadWith_CountryCode. It stays null until
     * that lookup succeeds at least once.
     */
    private String mCountry_codename=null;
    /**
     * The shop's country code from the login response. LoadWith_CountryCode uses it when the
     * customer's own code is empty.
     */
    private String mShopCountry_Code=null;
    /**
     * Captured when the forgot link is tapped. Every later reset request sends this saved value,
     * even if the user name field has changed since then.
     */
    private String mForgotUsername=null;


    /**
     * Replaced by Load_Multiple_Shop with the customers from the login response. Positions
     * reported back through onMethodCallbackShop_Location index into this list, so the list must
     * match the adapter that is shown.
     */
    public ArrayList<LoginOutput.CustomerList> mCustomerShopList = new ArrayList<>();
    /**
     * Replaced by Load_ForgotDialog with the customers from the forgot-password response.
     * ForgotOnclick and its Verify handler read entries by the position the list adapter reports.
     */
    public ArrayList<ForgotPassword_Response.CustomerList> mForgotCustomers = new ArrayList<>();
    /**
     * Kept so the selection callbacks can dismiss the list dialog that produced them. Each stays
     * null until its dialog has been built once.
     */
    private AlertDialog mAlertDialog_Customers,mAlertDialog_Forgot;

    private Spinner mLanguage_Selector;
    private TextView mRememberMe_Title;

    /**
     * Backs the language spinner. The same list instance goes to the LanguageLocale adapter, so a
     * spinner position is also a valid index here. It is replaced whenever a language list
     * response is loaded.
     */
    private ArrayList<ListLanguage_Response.Language> mListLanguage_Array = new ArrayList<>();
    @Override
    public View onCreateView( LayoutInflater layoutInflater, ViewGroup viewGroup,
                              Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the returned view itself.
        return layoutInflater.inflate(R.layout.login_fragment,viewGroup,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The soft keyboard stays hidden when the window gains focus, so it appears only once the
        // user taps a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // All view setup runs in one try block. Any exception while binding views or loading
        // languages skips the rest of the wiring and shows the validationfailed text instead.
        try {

            mPrefsMgr = PreferenceManager.getInstance();
            // The font is loaded from the app's assets and applied only to the remember-me title.
            Typeface mType = Typeface.createFromAsset(getResources().getAssets(), "fonts/PTC55F.ttf");

            mRememberMe_Title = view.findViewById(R.id.remembertitle);
            mRememberMe_Title.setTypeface(mType);

            mLanguage_Selector = view.findViewById(R.id.chooselanguage);

            mAppProgressBar = new AppProcessBar(getActivity());


            etUserName = view.findViewById(R.id.fra_login_username_et);
            etPassword = view.findViewById(R.id.fra_login_password_et);
            swSaveDetails = view.findViewById(R.id.fra_login_remember_sw);
            forgot_passord = view.findViewById(R.id.fra_login_forgot_bt);


            // The GO action on the password field does the same as the sign-in button: it hides
            // the keyboard, then validates and submits. Returning true consumes that action, and
            // any other action returns false so the default handling still runs.
            etPassword.setOnEditorActionListener((iv, action, event) -> {
                if (action == EditorInfo.IME_ACTION_GO) {
                    keyboard();
                    callSignIn();
                    return true;
                }
                return false;
            });

            mPrefsMgr = PreferenceManager.getInstance();
            // Only the user name is prefilled when remember-me is set. The password field stays
            // empty in both branches, so the user always retypes it.
            if (LoginDetails.isRememberMe()) {
                etUserName.setText(LoginDetails.getUserName());
                swSaveDetails.setChecked(true);
            } else {
                swSaveDetails.setChecked(false);
            }
            // Each toggle writes RememberMe right away, before any login attempt. Login_Success
            // writes it again from the switch, while the OTP branches of storeInPref set it to
            // false.
            swSaveDetails.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mPrefsMgr.setBoolean("RememberMe", isChecked);
            });


            mSigninButton = view.findViewById(R.id.fra_login_submit_bt);
            mSigninButton.setTypeface(null, Typeface.BOLD);
            // The keyboard is hidden before callSignIn, so any toast or dialog that follows is not
            // covered by it.
            mSigninButton.setOnClickListener(v -> {
                keyboard();
                callSignIn();
            });

            // Forgot password works from the user name already typed. An empty field shows
            // Enter_Username. Otherwise the first request sends a null customer key, so the
            // service matches by user name alone.
            forgot_passord.setOnClickListener(v -> {
                mForgotUsername =  etUserName.getText().toString();
                if (TextUtils.isEmpty(mForgotUsername)) {
                    Show_Toast(mPrefsMgr.getString("Enter_Username", " "));
                } else {
                    Process_ResetPassword(null, "1523", mForgotUsername);
                }
            });

            // Load_LanguageList sets the spinner adapter either at once from the cache or later in
            // the service callback. The selection is set before the listener is attached, so this
            // call does not itself start a label request.
            Load_LanguageList();
            mLanguage_Selector.setSelection(0, false);
            mLanguage_Selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The language code is looked up by the selected position in
                    // mListLanguage_Array. An entry with an empty code makes no request, and the
                    // form keeps its current labels.
                    String LanguageCode = mListLanguage_Array.get(position).getCode();
                    if (!TextUtils.isEmpty(LanguageCode)) {
                        Load_Selected_Languages(LanguageCode);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The skip option is hidden here, although onClick still reacts to its id.
            TextView aSkip_Tv = view.findViewById(R.id.skiptoption);
            aSkip_Tv.setVisibility(View.GONE);

        } catch (Exception ex) {
            // If the failure happens before mPrefsMgr is assigned, this lookup cannot run, so only
            // failures after the first line of the block reach the localized message.
            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
        }
    }

    // Load Language Preference and Labels
    private void Load_LanguageList() {
        // A stored language response takes priority over the network. Its JSON and the separately
        // stored labels JSON are both parsed with Gson. If the labels text is null or empty, Gson
        // yields null and Load_FirstTime leaves the form unchanged.
        if (!TextUtils.isEmpty(Preference_Lang.GetLanguageResponse())) {
            Gson gson = new Gson();
            ListLanguage_Response List_Response = gson.fromJson(Preference_Lang.GetLanguageResponse(), ListLanguage_Response.class);
            LanguageLabels languageLabels = gson.fromJson(Preference_Lang.GetLanguageLabelsResponse(), LanguageLabels.class);
            // The preference key includes a trailing space. Any reader of this value must use
            // exactly the same spelling, space included.
            mPrefsMgr.setString("LanguageDate ", List_Response.getLanguageLabels().getLanguageDate());
            mPrefsMgr.setString("Selected_languag", List_Response.getSelectedLanguage());
            mListLanguage_Array = List_Response.getLanguage();
            LanguageLocale LanguageAdapter = new LanguageLocale(getActivity(), mListLanguage_Array);
            mLanguage_Selector.setAdapter(LanguageAdapter);
            Load_FirstTime(languageLabels);
        } else {
            // With no cached response, the list is requested from the service. The request sends
            // the device locale string (for example "en_US" for US English), the last stored
            // modification date, the platform name and "Y" to ask for labels.
            ListOfLanguage_Request ListofLanguage = new ListOfLanguage_Request();
            ListofLanguage.setParentShopSK("1523");
            ListofLanguage.setDefaultLanguage(Locale.getDefault().toString());
            ListofLanguage.setLanguageDate(Preference_Lang.GetLanguageModified_Date());
            ListofLanguage.setDevice("Android");
            ListofLanguage.setNeedLangaugeLabel("Y");
            Call<ListLanguage_Response> call_login = CommonCheck.GetServicesUpgrade().ListOfLanguages(ListofLanguage);
            call_login.enqueue(new Callback<ListLanguage_Response>() {
                @Override
                public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {
                    // Only an HTTP 200 response whose message equals Success, ignoring case,
                    // updates the preferences and the spinner. Other answers and network failures
                    // leave the spinner without an adapter and the form with its layout text.
                    if (response.code() == 200) {
                        final ListLanguage_Response aListLangaugeResponse = response.body();
                        if (aListLangaugeResponse != null && aListLangaugeResponse.getServerMsg() != null
                                && !TextUtils.isEmpty(aListLangaugeResponse.getServerMsg().getMsg())) {
                            if (aListLangaugeResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                Gson gson = new Gson();
                                // Both the Android label map and the general labels are stored as
                                // JSON strings, so later screens can rebuild them without calling
                                // the service again.
                                mPrefsMgr.setString("LanguageLabelsString", new Gson().toJson(aListLangaugeResponse.getLanguageLabelsAndroid()));
                                mPrefsMgr.setString("LanguageLabels", gson.toJson(aListLangaugeResponse.getLanguageLabels()));
                                mPrefsMgr.setString("LanguageDate ", aListLangaugeResponse.getLanguageLabels().getLanguageDate());
                                mPrefsMgr.setString("Selected_languag", aListLangaugeResponse.getSelectedLanguage());
                                mListLanguage_Array = aListLangaugeResponse.getLanguage();
                                LanguageLocale LanguageAdapter = new LanguageLocale(getActivity(), mListLanguage_Array);
                                mLanguage_Selector.setAdapter(LanguageAdapter);
                                // The visible labels change only when the response reports a
                                // language change. Load_Language_Labels also starts
                                // Update_Language_Service, so that service is started only on this
                                // branch during the first load.
                                if (aListLangaugeResponse.isLangaugeChanged()) {
                                    Load_Language_Labels(aListLangaugeResponse);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ListLanguage_Response> call, Throwable t) {

                }
            });
        }

    }


    /**
     * Applies cached labels to the two hints, the switch title, the sign-in button and the forgot
     * link, and to the first two tabs of LoginHome.aTabLayout. A null labels object changes
     * nothing. The tab layout must already hold at least two tabs, because getTabAt returns null
     * for a missing index.
     */
    private void Load_FirstTime(LanguageLabels LanguageLabels_View) {
        if (LanguageLabels_View != null) {
            etUserName.setHint(LanguageLabels_View.getUsername());
            etPassword.setHint(LanguageLabels_View.getPassword());
            mRememberMe_Title.setText(LanguageLabels_View.getRemember_me());
            mSigninButton.setText(LanguageLabels_View.getSignin());
            forgot_passord.setText(LanguageLabels_View.getForgot_Password());
            LoginHome.aTabLayout.getTabAt(0).setText(LanguageLabels_View.getSignin());
            LoginHome.aTabLayout.getTabAt(1).setText(LanguageLabels_View.getSignup());
        }
    }

    /**
     * Applies the same relabelling from a fresh service response, then starts
     * Update_Language_Service and calls IsShowing on the progress bar. This is where the success
     * path of Load_Selected_Languages ends after that method opened the progress dialog.
     */
    private void Load_Language_Labels(ListLanguage_Response aListLangaugeResponse) {
        if (aListLangaugeResponse.getLanguageLabels()!=null) {
            etUserName.setHint(aListLangaugeResponse.getLanguageLabels().getUsername());
            etPassword.setHint(aListLangaugeResponse.getLanguageLabels().getPassword());
            mRememberMe_Title.setText(aListLangaugeResponse.getLanguageLabels().getRemember_me());
            mSigninButton.setText(aListLangaugeResponse.getLanguageLabels().getSignin());
            forgot_passord.setText(aListLangaugeResponse.getLanguageLabels().getForgot_Password());
            LoginHome.aTabLayout.getTabAt(0).setText(aListLangaugeResponse.getLanguageLabels().getSignin());
            LoginHome.aTabLayout.getTabAt(1).setText(aListLangaugeResponse.getLanguageLabels().getSignup());
        }

        // The service is started even when the response carried no labels, so it runs on every
        // call to this method.
        Intent Worker = new Intent(getActivity(), Update_Language_Service.class);
        getActivity().startService(Worker);
        if (mAppProgressBar != null) {
            mAppProgressBar.IsShowing();
        }
    }

    //Call Webservice of Selected Language
    private void Load_Selected_Languages(String LanguageCode) {
        // The progress dialog opens before the request. The callbacks below call IsShowing for
        // non-200 answers, for non-success messages and on failure, while a success reaches it
        // through Load_Language_Labels.
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
        // The second argument asks the service to include labels, matching the NeedLangaugeLabel
        // flag sent by the other requests.
        Call<ListLanguage_Response> call_login = CommonCheck.GetServicesUpgrade().GetLanguageLabels(LanguageCode, "Y");
        call_login.enqueue(new Callback<ListLanguage_Response>() {
            @Override
            public void onResponse(Call<ListLanguage_Response> call, Response<ListLanguage_Response> response) {
                if (response.code() == 200) {
                    final ListLanguage_Response aListLangaugeResponse = response.body();
                    if (aListLangaugeResponse != null && aListLangaugeResponse.getServerMsg() != null
                            && !TextUtils.isEmpty(aListLangaugeResponse.getServerMsg().getMsg())) {
                        if (aListLangaugeResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            final Gson gson = new Gson();
                            mPrefsMgr.setString("LanguageLabelsString", new Gson().toJson(aListLangaugeResponse.getLanguageLabelsAndroid()));
                            mPrefsMgr.setString("LanguageLabels", gson.toJson(aListLangaugeResponse.getLanguageLabels()));
                            // The same preference keys as the initial list load are overwritten,
                            // so the cached values always reflect the most recently chosen
                            // language.
                            mPrefsMgr.setString("LanguageDate ", aListLangaugeResponse.getLanguageLabels().getLanguageDate());
                            mPrefsMgr.setString("Selected_languag", aListLangaugeResponse.getSelectedLanguage());
                            Load_Language_Labels(aListLangaugeResponse);
                        } else {
                            mAppProgressBar.IsShowing();

                        }
                    }
                } else {
                    if (mAppProgressBar != null) {
                        mAppProgressBar.IsShowing();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListLanguage_Response> call, Throwable t) {
                if (mAppProgressBar != null) {
                    mAppProgressBar.IsShowing();
                }

            }
        });
    }

    /*
       Forgot Password Webservice Call
    */
    private void Process_ResetPassword(String aCustomer_SK, String aParentShop_SK, String aUser_Name) {
        // The progress dialog opens first. aCustomer_SK is null on the first call from the forgot
        // link, and it holds the chosen customer's key when the call comes from the Verify handler
        // in ForgotOnclick.
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
        Forgotpassword_Request aUpdate_request = new Forgotpassword_Request();
        aUpdate_request.setParentShopSK(aParentShop_SK);
        aUpdate_request.setCustomerSK(aCustomer_SK);
        aUpdate_request.setUserName(aUser_Name);
        aUpdate_request.setNeedLangaugeLabel("Y");

        Call<ForgotPassword_Response> call_login = CommonCheck.GetServicesUpgrade().GetForgotpassword(aUpdate_request);
        call_login.enqueue(new Callback<ForgotPassword_Response>() {
            @Override
            public void onResponse(Call<ForgotPassword_Response> call, Response<ForgotPassword_Response> response) {
                // On a 200 response the progress dialog is closed before the body is read. A
                // customer count of "0" or "1" shows the returned status text, "2" opens the
                // customer chooser, and any other value shows nothing further.
                if (response.code() == 200) {
                    if (mAppProgressBar != null) {
                        mAppProgressBar.IsShowing();
                    }
                    final ForgotPassword_Response aResponse = response.body();
                    if (aResponse != null && aResponse.getServerMsg() != null && !TextUtils.isEmpty(aResponse.getServerMsg().getMsg())) {
                        if (aResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            String mCustomer_Count = aResponse.getForgotPassword().getCustomerCount();
                            if (mCustomer_Count.equalsIgnoreCase("1")) {
                                Toast.makeText(getActivity(), aResponse.getForgotPassword().getStatus(), Toast.LENGTH_SHORT).show();
                            } else if (mCustomer_Count.equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), aResponse.getForgotPassword().getStatus(), Toast.LENGTH_SHORT).show();
                            } else if (mCustomer_Count.equalsIgnoreCase("2")) {
                                // For example, a count of "2" with two matching customers opens
                                // Load_ForgotDialog listing both, and the user then confirms one
                                // of them in ForgotOnclick.
                                Load_ForgotDialog(aResponse);
                            }
                        } else {
                            if (aResponse.getServerMsg().getMsg().equalsIgnoreCase("FAILED")) {
                                // On FAILED, the display message is used as a key into the
                                // preference manager rather than shown directly, so the toast
                                // shows the localized text stored under that key.
                                Show_Toast(mPrefsMgr.getString(aResponse.getServerMsg().getDisplayMsg(), " "));
                            }
                        }
                    }
                } else {
                    mAppProgressBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<ForgotPassword_Response> call, Throwable t) {
                mAppProgressBar.IsShowing();
            }
        });

    }

    /*
      Load Multiple UserList after Forgot_Password Success
    */
    private void Load_ForgotDialog(ForgotPassword_Response aResponse) {
        // Builds the same multipleshop_view layout that the login customer chooser uses. The
        // dialog is kept in mAlertDialog_Forgot so ForgotOnclick can dismiss it once a customer is
        // picked.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View mView = View.inflate(getActivity(), R.layout.multipleshop_view, null);
        TextView mTitle = mView.findViewById(R.id.title);
        mTitle.setVisibility(View.VISIBLE);
        dialogBuilder.setView(mView);

        TextView mCancel = mView.findViewById(R.id.btn_cancel);
        RecyclerView mList_Items = mView.findViewById(R.id.shoplocationlist);
        // A fixed size, a cache of 20 item views and a high-quality drawing cache tune the list's
        // scrolling. None of these affect which customers appear.
        mList_Items.setHasFixedSize(true);
        mList_Items.setItemViewCacheSize(20);
        mList_Items.setDrawingCacheEnabled(true);
        mList_Items.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mList_Items.setLayoutManager(new LinearLayoutManager(getActivity()));
        AlertDialog mDialog = dialogBuilder.create();
        mAlertDialog_Forgot = mDialog;
        mDialog.show();
        // mForgotCustomers is replaced before the adapter is built, so the positions later passed
        // to ForgotOnclick index this response's list. The adapter receives this fragment as its
        // ForgotOnclick listener.
        mForgotCustomers = aResponse.getForgotPassword().getCustomerList();
        ListForgotCustomer_Adapter mCustomer_Adapter = new ListForgotCustomer_Adapter(getActivity(), mForgotCustomers, this);
        mList_Items.setAdapter(mCustomer_Adapter);
        mTitle.setText(mPrefsMgr.getString("Identify_Yourself", " "));
        mCancel.setText(mPrefsMgr.getString("Cancel", " "));
        mCancel.setOnClickListener(v -> mDialog.dismiss());
    }

    /*
        Softkeyboard hiding focus
    */
    private void keyboard() {
        // The keyboard is hidden through whatever view currently has focus. With no focused view
        // this does nothing, and HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*
        Signin Button Clicked Call Login_Check Webservice
    */
    private void callSignIn() {

        // Both checks use trimmed text, so a field holding only spaces counts as empty. The user
        // name is checked first, so only the first missing field is reported.
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            Show_Toast(mPrefsMgr.getString("Enter_Username", " "));
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Show_Toast(mPrefsMgr.getString("Enter_Password", " "));
        } else {
            // The request is built before the device check. gatheringData takes the device id from
            // the Firebase token, which can be null while no token is yet available.
            gatheringData();
            if (signInRequest.getDeviceData().getDeviceID() != null) {
                // Connectivity is checked only after a device id exists. Offline with no token
                // therefore leads to the permission or validation branch, not the verifyint
                // message.
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    Login_ValidCheck(signInRequest);
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
            } else {
                // Without the token, READ_PHONE_STATE is requested if it has not been granted.
                // Nothing here resumes the login after the permission result, so the user has to
                // submit again.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestReadPhoneStatePermission();
                } else {
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            }
        }
    }

    /*
        Calling Login Webservice
    */
    private void Login_ValidCheck(LoginInput aInput) {
        // NeedLangaugeLabel is set on the object passed in, which also changes signInRequest,
        // since callSignIn passes that same instance.
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
        aInput.setNeedLangaugeLabel("Y");
        Call<LoginOutput> call_login = CommonCheck.GetServicesUpgrade().loginValidation(aInput);
        call_login.enqueue(new Callback<LoginOutput>() {
            @Override
            public void onResponse(Call<LoginOutput> call, Response<LoginOutput> response) {
                // A non-200 response only closes the progress dialog, with no message. onFailure
                // below closes it and also shows validationfailed.
                if (response.code() == 200) {
                    final LoginOutput aResponse = response.body();
                    if (aResponse != null) {
                        // The try block covers all parsing of the response. A customer count that
                        // is not numeric throws NumberFormatException, which is printed here, and
                        // the IsShowing call after the try still closes the progress dialog.
                        try {
                            if (aResponse.getServerMsg() != null && !TextUtils.isEmpty(aResponse.getServerMsg().getMsg())) {
                                if (aResponse.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // A count of 1 stores the profile and continues in
                                    // storeInPref. A count above 1 opens the chooser. A count of 0
                                    // or below does nothing more than close the progress dialog.
                                    int mCustomer_Count = Integer.parseInt(aResponse.getLoginReturn().getCustomerCount());
                                    if (mCustomer_Count == 1) {
                                        // Writes to the LOGIN SharedPreferences file go through
                                        // this editor, which is committed only inside the
                                        // CustomerSK check below.
                                        SharedPreferences.Editor mEditor = getActivity().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE).edit();
                                        mPrefsMgr.setString("Listtype", aResponse.getLoginReturn().getListtype());
                                        mPrefsMgr.setString("WebURL", aResponse.getLoginReturn().getWebURL());
                                        mPrefsMgr.setString("AllowRefferal", aResponse.getLoginReturn().getAllowRefferal());
                                        mPrefsMgr.setString("Modified_Date", aResponse.getLoginReturn().getModified_Date());
                                        mPrefsMgr.setString("ParentShopSK", aResponse.getLoginReturn().getParentShopSK());
                                        mPrefsMgr.setString("PreferredLocation", aResponse.getLoginReturn().getPreferredLocation());
                                        mPrefsMgr.setString("IsSingleShop", aResponse.getLoginReturn().getIsSingleShop());
                                        // The date and time format keys are written only when
                                        // non-empty, so an empty value from the service keeps
                                        // whatever was stored before.
                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getDateDisplayFormat())) {
                                            mPrefsMgr.setString("And_DateFormat", aResponse.getLoginReturn().getDateDisplayFormat());

                                        }

                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTimeDisplayFormat())) {
                                            mPrefsMgr.setString("And_TimeFormat", aResponse.getLoginReturn().getTimeDisplayFormat());

                                        }

                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getDateTimeDisplayFormat())) {
                                            mPrefsMgr.setString("And_DateTimeFormat", aResponse.getLoginReturn().getDateTimeDisplayFormat());
                                        }

                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getAnd_DateTimeMerFormat())) {
                                            mPrefsMgr.setString("And_DateTimeMerFormat", aResponse.getLoginReturn().getAnd_DateTimeMerFormat());
                                        }

                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getAnd_DateTimeUTCFormat())) {
                                            mPrefsMgr.setString("And_DateTimeUTCFormat", aResponse.getLoginReturn().getAnd_DateTimeUTCFormat());
                                        }

                                        // An empty profile image stores a single space instead, so
                                        // the key always holds a value after a single-customer
                                        // login.
                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getProfileImage())) {
                                            mPrefsMgr.setString("profilelogo", aResponse.getLoginReturn().getProfileImage());
                                        } else {
                                            mPrefsMgr.setString("profilelogo", " ");
                                        }

                                        if (!TextUtils.isEmpty(aResponse.getLoginReturn().getBackgroundImage())) {
                                            mPrefsMgr.setString("BackgroundImage", aResponse.getLoginReturn().getBackgroundImage());
                                            // The background is also kept in a static field on
                                            // Constants, which other screens read without going
                                            // through preferences.
                                            Constants.mBackground_Source = aResponse.getLoginReturn().getBackgroundImage();
                                        }
                                        // A CustomerSK of "0" skips saving the user name and the
                                        // logout flag, but storeInPref still runs. commit writes
                                        // synchronously, so the flag is on disk before storeInPref
                                        // may leave this screen.
                                        if (!aResponse.getLoginReturn().getCustomerSK().equalsIgnoreCase("0")) {
                                            mPrefsMgr.setString("USER", aInput.getUserName().trim());
                                            if (LoginDetails.isRememberMe()) {
                                                mEditor.putString("name", aInput.getUserName().trim());
                                            }
                                            mEditor.putInt("logout", 1);
                                            mEditor.commit();
                                        }
                                        storeInPref(aResponse);
                                    } else if (mCustomer_Count > 1) {
                                        // With several customers, only the email is stored here.
                                        // The profile and CustomerSK are written later, when
                                        // onMethodCallbackShop_Location handles the user's choice.
                                        mPrefsMgr.setString("Email", aResponse.getLoginReturn().getEmailAddress());
                                        Load_Multiple_Shop(aResponse);
                                    }
                                } else {
                                    // A non-success message uses its display key to look up
                                    // localized text in the preference manager, as the
                                    // forgot-password flow does.
                                    Show_Toast(mPrefsMgr.getString(aResponse.getServerMsg().getDisplayMsg(), " "));
                                }
                            }
                        } catch (Exception aEx) {
                            aEx.printStackTrace();
                        }
                    }
                    mAppProgressBar.IsShowing();
                } else {
                    mAppProgressBar.IsShowing();
                }

            }

            @Override
            public void onFailure(Call<LoginOutput> call, Throwable t) {
                mAppProgressBar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /*
          Load Multiple List Dialog After Successfull LoginCheck
    */
    public void Load_Multiple_Shop(LoginOutput aTshopResponse) {
        // Builds the customer chooser for a login that matched several customers. The dialog is
        // kept in mAlertDialog_Customers so onMethodCallbackShop_Location can close it after a
        // pick.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View mView = View.inflate(getActivity(), R.layout.multipleshop_view, null);
        dialogBuilder.setView(mView);
        TextView mTitle = mView.findViewById(R.id.title);
        mTitle.setText(mPrefsMgr.getString("Identify_Yourself", " "));
        mTitle.setVisibility(View.VISIBLE);

        TextView mCancel = mView.findViewById(R.id.btn_cancel);
        mCancel.setText(mPrefsMgr.getString("Cancel", " "));

        RecyclerView mList_Items = mView.findViewById(R.id.shoplocationlist);
        mList_Items.setHasFixedSize(true);
        mList_Items.setItemViewCacheSize(20);
        mList_Items.setDrawingCacheEnabled(true);
        mList_Items.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mList_Items.setLayoutManager(new LinearLayoutManager(getActivity()));
        AlertDialog mDialog = dialogBuilder.create();
        mAlertDialog_Customers = mDialog;
        mDialog.show();

        // The list is replaced before the adapter is built. The adapter receives this fragment as
        // its Shop_Location_Onclick listener, and positions from it index this list.
        mCustomerShopList = aTshopResponse.getLoginReturn().getCustomerList();
        Shop_List_Adapter mCustomer_Adapter = new Shop_List_Adapter(getActivity(), mCustomerShopList, this);
        mList_Items.setAdapter(mCustomer_Adapter);

        mCancel.setOnClickListener(v -> mDialog.dismiss());
    }

    /*
       Shared Preference Storing
    */
    private void storeInPref(LoginOutput aResponse) {
        // The switch matches "SUCCESS" exactly, although the caller accepted it ignoring case. A
        // message such as "Success" passes that check but matches no case here, so nothing is
        // stored and the user stays on this screen.
        String mLoginsuccess = aResponse.getServerMsg().getMsg();
        switch (mLoginsuccess) {
            case "SUCCESS":
                final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

                // An empty IsOTPVerified and the value "N" both send the user to the OTP step. Any
                // other value, for example "Y", stores the full profile and calls Login_Success.
                if (TextUtils.isEmpty(aResponse.getLoginReturn().getIsOTPVerified())) {
                    mPrefsMgr.setBoolean("RememberMe", false);
                    // parseInt throws on a non-numeric customer key. Because this runs inside
                    // Login_ValidCheck's callback, that exception reaches the try block there and
                    // is only printed.
                    mPrefsMgr.setInt("CustomerSK", Integer.parseInt(aResponse.getLoginReturn().getCustomerSK()));
                    mPrefsMgr.setString("Mobile", aResponse.getLoginReturn().getMobileNo());
                    mPrefsMgr.setString("Email", aResponse.getLoginReturn().getEmailAddress());
                    // The customer and shop country codes are saved here for LoadWith_CountryCode,
                    // which picks the first of them that is not empty.
                    mCountry_code = aResponse.getLoginReturn().getCountryCode();
                    mShopCountry_Code = aResponse.getLoginReturn().getShopcountryCode();
                    if (TextUtils.isEmpty(aResponse.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(aResponse.getLoginReturn().getEmailAddress())) {
                        // With neither a mobile number nor an email there is nowhere to send an
                        // OTP, so a toast names the shop by replacing the "(shopName)" token in
                        // the Reg_invalid text.
                        Show_Toast(mPrefsMgr.getString("Reg_invalid", " ").replace("(shopName)", aResponse.getLoginReturn().getShopName()));
                    } else {
                        OTP_Redirect_Call();
                    }
                } else if (aResponse.getLoginReturn().getIsOTPVerified().equalsIgnoreCase("N")) {
                    mPrefsMgr.setBoolean("RememberMe", false);
                    mPrefsMgr.setInt("CustomerSK", Integer.parseInt(aResponse.getLoginReturn().getCustomerSK()));
                    mPrefsMgr.setString("Mobile", aResponse.getLoginReturn().getMobileNo());
                    mPrefsMgr.setString("Email", aResponse.getLoginReturn().getEmailAddress());
                    mCountry_code = aResponse.getLoginReturn().getCountryCode();
                    mShopCountry_Code = aResponse.getLoginReturn().getShopcountryCode();
                    if (TextUtils.isEmpty(aResponse.getLoginReturn().getMobileNo()) && TextUtils.isEmpty(aResponse.getLoginReturn().getEmailAddress())) {
                        Show_Toast(mPrefsMgr.getString("Reg_invalid", " ").replace("(shopName)", aResponse.getLoginReturn().getShopName()));
                    } else {
                        OTP_Redirect_Call();
                    }
                } else {

                    // The locale code is cleared to an empty string when absent, so a value left
                    // from an earlier customer is not reused.
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getLocaleCode())) {
                        mPrefsMgr.setString("LocaleCode", aResponse.getLoginReturn().getLocaleCode());
                    } else {
                        mPrefsMgr.setString("LocaleCode", "");
                    }


                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().CompanyName)) {
                        mPrefsMgr.setString("CompanyName", aResponse.getLoginReturn().CompanyName);
                    }

                    // Both keys are parsed to int, and a non-numeric key throws back into
                    // Login_ValidCheck's try block. The full name is built as first name, a space,
                    // then last name.
                    mPrefsMgr.setInt("ShopCustomerSK", Integer.parseInt(aResponse.getLoginReturn().getShopSK()));
                    mPrefsMgr.setInt("CustomerSK", Integer.parseInt(aResponse.getLoginReturn().getCustomerSK()));
                    mPrefsMgr.setString("Name", aResponse.getLoginReturn().getFirstName() + " " + aResponse.getLoginReturn().getLastName());
                    mPrefsMgr.setString("Customerid", aResponse.getLoginReturn().getCustomerID());
                    mPrefsMgr.setString("Mobile", aResponse.getLoginReturn().getMobileNo());
                    // The defaults are "MM-dd-yyyy" for dates and "HH:mm" for times, so later
                    // screens always find a pattern under these keys.
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getDateDisplayFormat())) {
                        mPrefsMgr.setString("DateDisplayFormat", aResponse.getLoginReturn().getDateDisplayFormat());
                    } else {
                        mPrefsMgr.setString("DateDisplayFormat", "MM-dd-yyyy");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTimeDisplayFormat())) {
                        mPrefsMgr.setString("TimeDisplayFormat", aResponse.getLoginReturn().getTimeDisplayFormat());
                    } else {
                        mPrefsMgr.setString("TimeDisplayFormat", "HH:mm");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getAppName())) {
                        mPrefsMgr.setString("AppName", aResponse.getLoginReturn().getAppName());
                    } else {
                        mPrefsMgr.setString("AppName", "");
                    }

                    // A color is accepted only as "#" followed by six more characters, for example
                    // "#1A2B3C". "#FFF" or "1A2B3C" falls back to the default. HomeBGColor has no
                    // fallback, so an invalid value keeps the earlier stored color.
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getHomeBGColor()) && aResponse.getLoginReturn().getHomeBGColor().length() == 7
                            && aResponse.getLoginReturn().getHomeBGColor().startsWith("#")) {
                        mPrefsMgr.setString("HomeBGColor", aResponse.getLoginReturn().getHomeBGColor());
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTabFontColor()) && aResponse.getLoginReturn().getTabFontColor().length() == 7
                            && aResponse.getLoginReturn().getTabFontColor().startsWith("#")) {
                        mPrefsMgr.setString("TabFontColor", aResponse.getLoginReturn().getTabFontColor());
                    } else {
                        mPrefsMgr.setString("TabFontColor", "#FFFFFF");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTitleTextColor()) && aResponse.getLoginReturn().getTitleTextColor().length() == 7
                            && aResponse.getLoginReturn().getTitleTextColor().startsWith("#")) {
                        mPrefsMgr.setString("TitleTextColor", aResponse.getLoginReturn().getTitleTextColor());
                    } else {
                        mPrefsMgr.setString("TitleTextColor", "#4d4d4d");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getSubTitleTextColor()) && aResponse.getLoginReturn().getSubTitleTextColor().length() == 7
                            && aResponse.getLoginReturn().getSubTitleTextColor().startsWith("#")) {
                        mPrefsMgr.setString("SubTitleTextColor", aResponse.getLoginReturn().getSubTitleTextColor());
                    } else {
                        mPrefsMgr.setString("SubTitleTextColor", "#000000");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getButtonBGColor()) && aResponse.getLoginReturn().getButtonBGColor().length() == 7
                            && aResponse.getLoginReturn().getButtonBGColor().startsWith("#")) {
                        mPrefsMgr.setString("ButtonBGColor", aResponse.getLoginReturn().getButtonBGColor());
                    } else {
                        mPrefsMgr.setString("ButtonBGColor", "#68B4DD");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getButtonTextColor()) && aResponse.getLoginReturn().getButtonTextColor().length() == 7
                            && aResponse.getLoginReturn().getButtonTextColor().startsWith("#")) {
                        mPrefsMgr.setString("ButtonTextColor", aResponse.getLoginReturn().getButtonTextColor());
                    } else {
                        mPrefsMgr.setString("ButtonTextColor", "#ffffff");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getIconColor()) && aResponse.getLoginReturn().getIconColor().length() == 7
                            && aResponse.getLoginReturn().getIconColor().startsWith("#")) {
                        mPrefsMgr.setString("IconColor", aResponse.getLoginReturn().getIconColor());
                    } else {
                        mPrefsMgr.setString("IconColor", "#ffffff");
                    }
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTapHighLightedColor()) && aResponse.getLoginReturn().getTapHighLightedColor().length() == 7
                            && aResponse.getLoginReturn().getTapHighLightedColor().startsWith("#")) {
                        mPrefsMgr.setString("TapHighLightedColor", aResponse.getLoginReturn().getTapHighLightedColor());
                    } else {
                        mPrefsMgr.setString("TapHighLightedColor", "#d18f25");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getStatusBarBGColor()) && aResponse.getLoginReturn().getStatusBarBGColor().length() == 7
                            && aResponse.getLoginReturn().getStatusBarBGColor().startsWith("#")) {
                        mPrefsMgr.setString("StatusBarBGColor", aResponse.getLoginReturn().getStatusBarBGColor());
                    } else {
                        mPrefsMgr.setString("StatusBarBGColor", "");
                    }
                    // Length unit, volume unit and length unit code are stored only when present.
                    // VolumeUnitCode alone is reset to an empty string when missing.
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getLengthUnit())) {
                        mPrefsMgr.setString("LengthUnit", aResponse.getLoginReturn().getLengthUnit());
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getVolumeUnit())) {
                        mPrefsMgr.setString("VolumeUnit", aResponse.getLoginReturn().getVolumeUnit());
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getLengthUnitCode())) {
                        mPrefsMgr.setString("LengthUnitCode", aResponse.getLoginReturn().getLengthUnitCode());
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getVolumeUnitCode())) {
                        mPrefsMgr.setString("VolumeUnitCode", aResponse.getLoginReturn().getVolumeUnitCode());
                    } else {
                        mPrefsMgr.setString("VolumeUnitCode", "");
                    }




                    // The subscription flag is true only for "y" or "Y". An empty or any other
                    // value stores false.
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getIsVVSubscribed()) && aResponse.getLoginReturn().getIsVVSubscribed().equalsIgnoreCase("y")) {
                        mPrefsMgr.setBoolean("IsVVSubscribed", true);
                    } else {
                        mPrefsMgr.setBoolean("IsVVSubscribed", false);
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getAppToolsEnabled()) && aResponse.getLoginReturn().getAppToolsEnabled().equalsIgnoreCase("y")) {
                        mPrefsMgr.setBoolean("ToolsShow_Hide", true);
                    } else {
                        mPrefsMgr.setBoolean("ToolsShow_Hide", true);
                    }

                    // The two status bar colors follow the same seven-character "#" rule as the
                    // theme colors, but fall back to an empty string instead of a color.
                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getTopStatusBarBGColor()) && aResponse.getLoginReturn().getTopStatusBarBGColor().length() == 7
                            && aResponse.getLoginReturn().getTopStatusBarBGColor().startsWith("#")) {
                        mPrefsMgr.setString("TopStatusBarBGColor", aResponse.getLoginReturn().getTopStatusBarBGColor());
                    } else {
                        mPrefsMgr.setString("TopStatusBarBGColor", "");
                    }

                    if (!TextUtils.isEmpty(aResponse.getLoginReturn().getMobileStatusBar()) && aResponse.getLoginReturn().getMobileStatusBar().length() == 7
                            && aResponse.getLoginReturn().getMobileStatusBar().startsWith("#")) {
                        mPrefsMgr.setString("MobileStatusBar", aResponse.getLoginReturn().getMobileStatusBar());
                    } else {
                        mPrefsMgr.setString("MobileStatusBar", "");
                    }


                    mPrefsMgr.setString("ShopName", aResponse.getLoginReturn().getShopName());
                    mPrefsMgr.setString("Logo", aResponse.getLoginReturn().getLogo());
                    // LOGOUTSession is set to 1 just before Login_Success leaves this screen.
                    mPrefsMgr.setInt("LOGOUTSession", 1);
                    Login_Success();
                }
                break;
        }
    }

    /**
     * Passes the mobile number read from LoginDetails and the untrimmed password text. That text
     * is later handed to OTPPage as the "password" extra.
     */
    private void OTP_Redirect_Call() {
        LoadWith_CountryCode(LoginDetails.getMobile(), etPassword.getText().toString());
    }

    /*  After successful login redirect to MainActivity or to preferred location setup */

    private void Login_Success() {
        // The switch state decides RememberMe after a full login. LoginID is written only when the
        // switch is on and is not cleared when it is off.
        mPrefsMgr.setBoolean("RememberMe", swSaveDetails.isChecked());
        if (swSaveDetails.isChecked()) {
            mPrefsMgr.setString("LoginID", etUserName.getText().toString().trim());
        }

        // A stored preferred location resets the static tab and resume flags in Constants and
        // opens MainActivity. Otherwise the user is sent to ConfigurePreferred_location. Both
        // branches finish the host activity, so Back does not return to the login screen.
        if (!TextUtils.isEmpty(LoginDetails.GetPreferredLocation())) {
            Constants.mTab_Loading = 0;
            Constants.mTab_Click = false;
            Constants.mMainactivity_onResume=true;
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), ConfigurePreferred_location.class));
            getActivity().finish();

        }

    }

    /**
     * Fills signInRequest with the trimmed user name and password, the parent shop key "1523", and
     * fresh device data. That data has a CustomerDeviceDataSK of 0, the current time as the
     * creation date, the Firebase token as device id, IsActive "Y" and the type Android.
     */
    private void gatheringData() {
        /**
         * User name
         */
        signInRequest.setUserName(etUserName.getText().toString().trim());
        /**
         * User password
         */
        signInRequest.setPassword(etPassword.getText().toString().trim());
        signInRequest.setParentShopSK("1523");


        DeviceData_ deviceData_ = new DeviceData_();
        deviceData_.setCustomerDeviceDataSK(0);
        // The creation time comes from dateChanged, so it is formatted in the device's default
        // time zone.
        deviceData_.setDateCreated(dateChanged(new Date()));

        deviceData_.setDeviceID(FirebaseInstanceId.getInstance().getToken());
        deviceData_.setIsActive("Y");
        deviceData_.setDeviceType("Android");
        /**
         * DeviceData object
         */
        signInRequest.setDeviceData(deviceData_);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new progress bar is created on every resume, bound to the current activity. A dialog
        // shown through the previous instance is no longer reachable from this field.
        mAppProgressBar = new AppProcessBar(getActivity());

    }

    /**
     * Formats with the device's default locale and time zone as a four-digit year, two-digit month
     * and day, then 24-hour time. For example, five past nine in the evening becomes "21:05:00"
     * after the date part.
     */
    public String dateChanged(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String todayAsString = dateFormat.format(date);
        return todayAsString;
    }

    /**
     * Shows a short toast on the host activity. Every user-facing error in this fragment goes
     * through here or through Toast directly.
     */
    public void Show_Toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests an OTP by SMS using the customer key, mobile and email from LoginDetails and the
     * country code chosen in LoadWith_CountryCode. On success it opens OTPPage with the returned
     * OTP, the contact details, the typed user name, the password text it was given and the
     * country code.
     */
    private void Load_Api_Result(String aCnfrm_password_value) {
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
        Send_Otp_Input aInput = new Send_Otp_Input();
        aInput.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        aInput.setNewMobileNo(LoginDetails.getMobile());
        aInput.setOTPOption("SMS");
        aInput.setCountryCode(mCountry_code);
        aInput.setNeedLangaugeLabel("Y");
        aInput.setEmailAddress(LoginDetails.getEMail());

        Call<Send_Otp_Output> call_login = CommonCheck.GetServicesUpgrade().Send_OTP(aInput);
        call_login.enqueue(new Callback<Send_Otp_Output>() {
            @Override
            public void onResponse(Call<Send_Otp_Output> call, Response<Send_Otp_Output> response) {
                if (response.code() == 200) {
                    final Send_Otp_Output aResponse = response.body();
                    if (aResponse != null) {
                        // A null message shows validationfailed. INVALID and any other non-success
                        // message both show the localized text stored under the response's display
                        // key.
                        if (aResponse.getServerMsg().getMsg() != null) {
                            if (aResponse.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                String mOtp_Status = aResponse.getOTP();
                                Intent aOTP_Intent = new Intent(getActivity(), OTPPage.class);
                                aOTP_Intent.putExtra("otp", mOtp_Status);
                                aOTP_Intent.putExtra("MobileNo", LoginDetails.getMobile());
                                aOTP_Intent.putExtra("CustomerSK", String.valueOf(LoginDetails.getCUSTOMERSK()));
                                aOTP_Intent.putExtra("email", LoginDetails.getEMail());
                                aOTP_Intent.putExtra("username", etUserName.getText().toString());
                                aOTP_Intent.putExtra("password", aCnfrm_password_value);
                                aOTP_Intent.putExtra("ccode", mCountry_code);
                                startActivity(aOTP_Intent);

                            } else {
                                if (aResponse.getServerMsg().getMsg().equalsIgnoreCase("INVALID")) {

                                    Show_Toast(mPrefsMgr.getString(aResponse.getServerMsg().getDisplayMsg(), " "));
                                } else {

                                    Show_Toast(mPrefsMgr.getString(aResponse.getServerMsg().getDisplayMsg(), " "));
                                }
                            }
                        } else {
                            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                        }
                    } else {
                        mAppProgressBar.IsShowing();
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                    }
                    // Every 200 response reaches this IsShowing call, including the paths that
                    // already called it above.
                    mAppProgressBar.IsShowing();
                } else {
                    mAppProgressBar.IsShowing();
                }

            }

            @Override
            public void onFailure(Call<Send_Otp_Output> call, Throwable t) {
                mAppProgressBar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }


    /**
     * Builds the OTP confirmation dialog. It resolves the country code, shows a partly hidden
     * mobile number and email, and sends the OTP request only after Submit is tapped. Cancel just
     * closes the dialog and sends nothing.
     */
    private void LoadWith_CountryCode(final String mobile_value, String aCnfrm_password_value) {
        final Dialog aAuth_Status = new Dialog(getActivity());
        aAuth_Status.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aAuth_Status.setContentView(R.layout.login_country);

        TextView mOtp_Title = aAuth_Status.findViewById(R.id.header);
        TextView mOtp_Content = aAuth_Status.findViewById(R.id.emailid);
        TextView mCancelview = aAuth_Status.findViewById(R.id.cancelview);
        TextView mUpdateview = aAuth_Status.findViewById(R.id.submit);
        mOtp_Title.setText(mPrefsMgr.getString("otp_request", " "));
        mUpdateview.setText(mPrefsMgr.getString("submit", " "));
        mCancelview.setText(mPrefsMgr.getString("Cancel", " "));
        mCancelview.setOnClickListener(v -> aAuth_Status.dismiss());

        // The country code comes first from the customer, then from the shop, and last from the
        // SIM. Whichever is chosen is left in mCountry_code for Load_Api_Result.
        if (!TextUtils.isEmpty(mCountry_code)) {
            mCountry_code = mCountry_code;
        } else if (!TextUtils.isEmpty(mShopCountry_Code)) {
            mCountry_code = mShopCountry_Code;
        } else {
            // The SIM country ISO is upper-cased, so "us" becomes "US". If the telephony service
            // is null, mCountry_code takes the previous mCountry_codename, which is null until a
            // lookup has succeeded.
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                mCountry_codename = tm.getSimCountryIso().toUpperCase();
            }
            mCountry_code = mCountry_codename;
        }


        if (!TextUtils.isEmpty(mobile_value)) {
            String mCountryCode_Cut = mobile_value;
            // A number of ten or more characters is cut to its characters six to nine. For
            // example, "9876543210" becomes "3210", which then replaces "$$$$" in the
            // one_time_pin_mobile text.
            if (mCountryCode_Cut.length() >= 10) {
                mCountryCode_Cut = mCountryCode_Cut.substring(6, 10);
            } else if (mCountryCode_Cut.length() > 5 && mCountryCode_Cut.length() < 6) {
                mCountryCode_Cut = mCountryCode_Cut.substring(1, 4);
            }

            String mOtp_content = mPrefsMgr.getString("one_time_pin_mobile", " ").replace("$$$$", mCountryCode_Cut);

            if (!TextUtils.isEmpty(LoginDetails.getEMail())) {
                String emailID = LoginDetails.getEMail();
                emailID = emailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
                String mEmail_Cont = (mPrefsMgr.getString("and_email", " ") + " " + emailID);
                // The text goes through Html.fromHtml, so the localized strings may carry markup
                // such as bold tags.
                mOtp_Content.setText(Html.fromHtml(mOtp_content + " " + mEmail_Cont));
            } else {
                mOtp_Content.setText(Html.fromHtml(mOtp_content));
            }

        } else {
            // Without a mobile number, only the email sentence is shown. With no email either, the
            // content view keeps the text from the layout.
            if (!TextUtils.isEmpty(LoginDetails.getEMail())) {
                String emailID = LoginDetails.getEMail();
                emailID = emailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*");
                String mEmail_Cont = mPrefsMgr.getString("one_time_pin_email", " ");
                String mContent = (mEmail_Cont + emailID);
                mOtp_Content.setText(Html.fromHtml(mContent));
                mOtp_Content.setText(Html.fromHtml(mContent));
            }
        }

        // The dialog is dismissed before the request, so the progress dialog opened by
        // Load_Api_Result is not hidden behind it.
        mUpdateview.setOnClickListener(v -> {
            aAuth_Status.dismiss();
            Load_Api_Result(aCnfrm_password_value);
        });

        // A transparent window background lets the layout's own background shape show without the
        // default dialog frame.
        aAuth_Status.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aAuth_Status.show();

    }


    /**
     * Both branches make the same request with request code 0, so no rationale is shown first.
     * Because the call goes through the activity, the result is delivered to the host activity.
     * Any exception is ignored.
     */
    private void requestReadPhoneStatePermission() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Called with the position the shop adapter reports. A customer with neither a mobile number
     * nor an email gets a toast that names the shop in place of "$$$$".
     */
    @Override
    public void onMethodCallbackShop_Location(int position) {
        if (TextUtils.isEmpty(mCustomerShopList.get(position).getMobileNo()) && TextUtils.isEmpty(mCustomerShopList.get(position).getEmailID())) {
            Show_Toast(mPrefsMgr.getString("shop_reg_mob_email", " ").replace("$$$$", mCustomerShopList.get(position).getShopName()));
        } else {
            // The chosen customer's mobile number, key and email are stored, and its country code
            // goes into mCountry_code, before OTP_Redirect_Call, which reads the mobile number
            // from LoginDetails. mShopCountry_Code keeps any value from an earlier storeInPref
            // call.
            mPrefsMgr.setString("Mobile", mCustomerShopList.get(position).getMobileNo());
            mPrefsMgr.setInt("CustomerSK", Integer.parseInt(mCustomerShopList.get(position).getCustomerSK()));
            mPrefsMgr.setString("Mobile", mCustomerShopList.get(position).getMobileNo());
            mCountry_code = mCustomerShopList.get(position).getCountryCode();
            mPrefsMgr.setString("Email", mCustomerShopList.get(position).getEmailID());
            OTP_Redirect_Call();
            mAlertDialog_Customers.dismiss();
        }
    }


    /*
     Forgot Password request a new password  on selected position
    */


    @Override
    public void ForgotOnclick(int position) {
        // Reads the contact details and the SMS permission of the picked customer. A customer with
        // no contacts, or with no email while SMS is "N", gets a toast naming the shop, and the
        // list dialog stays open.
        String mMobileNo = mForgotCustomers.get(position).getMobileNo();
        String mEmail = mForgotCustomers.get(position).getEmailID();
        String allowSMS = mForgotCustomers.get(position).getAllowSMS();

        if (TextUtils.isEmpty(mMobileNo) && TextUtils.isEmpty(mEmail)) {
            Show_Toast(mPrefsMgr.getString("shop_reg_mob_email", " ").replace("$$$$", mForgotCustomers.get(position).getShopName()));
        } else {
            if (TextUtils.isEmpty(mEmail) && allowSMS.equalsIgnoreCase("N")) {
                Show_Toast(mPrefsMgr.getString("shop_reg_mob_email", " ").replace("$$$$", mForgotCustomers.get(position).getShopName()));
            } else {
                // The list dialog is closed first, and a verification dialog asks the user to type
                // the customer's registered mobile number or email.
                mAlertDialog_Forgot.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View mView = View.inflate(getActivity(), R.layout.alertforgotpass, null);
                builder.setView(mView);
                TextView mContent = mView.findViewById(R.id.content);
                TextView mTitle = mView.findViewById(R.id.headertitle);
                EditText mMobile_Number = mView.findViewById(R.id.mobilenumber);
                TextView mCancel = mView.findViewById(R.id.cancel);
                TextView mVerify = mView.findViewById(R.id.verify);
                mMobile_Number.setHint(mPrefsMgr.getString("Enter_Email_mobile", " "));
                mCancel.setText(mPrefsMgr.getString("Cancel", " "));
                mVerify.setText(mPrefsMgr.getString("Verify", " "));
                String allowsms = allowSMS;
                String emailID = mEmail;

                // The local mobile value is cut to its last four characters for display, for
                // example "9876543210" becomes "3210". The Verify handler compares against the
                // full number read again from the list.
                if (mMobileNo != null && mMobileNo.length() >= 10) {
                    mMobileNo = mMobileNo.substring(mMobileNo.length() - 4);
                } else if (mMobileNo != null && mMobileNo.length() > 5 && mMobileNo.length() < 6) {
                    mMobileNo = mMobileNo.substring(mMobileNo.length() - 4);
                }

                String mContent_Text = null;
                // If SMS is allowed and a mobile number exists, the text names the customer and
                // the last four digits, and adds the masked email when there is one. Without a
                // mobile number, the email text is used. When SMS is "N", only the email text is
                // used. An empty permission leaves mContent_Text null.
                if (!TextUtils.isEmpty(allowSMS)) {
                    if (!allowSMS.equalsIgnoreCase("N")) {
                        if (!TextUtils.isEmpty(mMobileNo)) {
                            String mTime = mForgotCustomers.get(position).getCustomerName() + " " + mPrefsMgr.getString("receive_pass_mobile", " ").replace("$$$$", mMobileNo);
                            mTitle.setText(mPrefsMgr.getString("Verify_Number", " "));
                            mMobile_Number.setHint(mPrefsMgr.getString("Mobile_Number", " "));
                            if (!TextUtils.isEmpty(mForgotCustomers.get(position).getEmailID())) {
                                mTime = mTime + (mPrefsMgr.getString("receive_and_email_one", " ").replace("$$$$", "<b>" + emailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*") + "</b>"));
                                mTime = mTime + (mPrefsMgr.getString("receive_and_email_one", " ").replace("$$$$", emailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*")));
                                mTitle.setText(mPrefsMgr.getString("Verify_Number_Email", " "));
                                mMobile_Number.setHint(mPrefsMgr.getString("Enter_Email_mobile", " "));
                            }
                            mContent_Text = mTime;
                        } else {
                            mMobile_Number.setHint(mPrefsMgr.getString("Email", " "));
                            mTitle.setText(mPrefsMgr.getString("Verify_Email", " "));
                            mContent_Text = WordUtils.capitalize(mForgotCustomers.get(position).getCustomerName())
                                    + mPrefsMgr.getString("Enter_Email_mobile", " ").replace("$$$$", emailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*"));
                        }
                    } else if (!TextUtils.isEmpty(emailID)) {
                        mMobile_Number.setHint(mPrefsMgr.getString("Email", " "));
                        mTitle.setText(mPrefsMgr.getString("Verify_Email", " "));
                        mContent_Text = WordUtils.capitalize(mForgotCustomers.get(position).getCustomerName())
                                + mPrefsMgr.getString("Verify_Email", " ").replace("$$$$", emailID.replaceAll("(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*$)).(?=.*\\.)", "*"));
                    }
                }
                // No content text when SMS permission is unknown or no address is available
                if (mContent_Text != null) {
                    mContent.setText(Html.fromHtml(mContent_Text));
                }
                AlertDialog b = builder.create();
                b.show();

                mCancel.setOnClickListener(v -> b.dismiss());
                // The typed value is checked against the selected customer's stored contacts. A
                // match closes the dialog and sends Process_ResetPassword again with that
                // customer's key and the saved mForgotUsername. An empty permission makes Verify
                // do nothing.
                mVerify.setOnClickListener(v -> {
                    String mMobile_EmailID = mMobile_Number.getText().toString();
                    String mCurrent_Mobile = mForgotCustomers.get(position).getMobileNo();
                    String mCurrent_Email = mForgotCustomers.get(position).getEmailID();

                    if (!TextUtils.isEmpty(allowsms)) {
                        if (allowsms.equalsIgnoreCase("Y")) {
                            if (!TextUtils.isEmpty(mCurrent_Email)) {
                                if (TextUtils.isEmpty(mMobile_EmailID)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_Email_mobile", " "), Toast.LENGTH_SHORT).show();
                                } else if (mMobile_EmailID.contains("@")) {
                                    if (!mMobile_EmailID.equalsIgnoreCase(mCurrent_Email)) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("Email_not_registered", " "), Toast.LENGTH_SHORT).show();
                                    } else {
                                        b.dismiss();
                                        Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "1523", mForgotUsername);

                                    }
                                } else if (!mMobile_EmailID.contains("@") && (Pattern.matches("[a-zA-Z]+", mMobile_EmailID))) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("valid_Email_Id", " "), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!mMobile_EmailID.equalsIgnoreCase(mCurrent_Mobile)) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("Mobile_not_registered", " "), Toast.LENGTH_SHORT).show();
                                    } else {
                                        b.dismiss();
                                        Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "1523", mForgotUsername);

                                    }
                                }

                            } else {
                                // With no email on file only a mobile number can match. Empty
                                // input shows empty_mobile, input of letters only shows
                                // Enter_valid_mobile, and a different value shows
                                // Mobile_not_registered.
                                if (TextUtils.isEmpty(mMobile_EmailID)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("empty_mobile", " "), Toast.LENGTH_SHORT).show();

                                } else if (Pattern.matches("[a-zA-Z]+", mMobile_EmailID)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_valid_mobile", " "), Toast.LENGTH_SHORT).show();

                                } else if (Pattern.matches("[a-zA-Z]+", mMobile_EmailID)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_valid_mobile", " "), Toast.LENGTH_SHORT).show();

                                } else if (!mMobile_EmailID.equalsIgnoreCase(mCurrent_Mobile)) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("Mobile_not_registered", " "), Toast.LENGTH_SHORT).show();

                                } else if (mMobile_EmailID.equalsIgnoreCase(mCurrent_Mobile)) {
                                    b.dismiss();
                                    Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "1523", mForgotUsername);

                                }
                            }
                        } else {
                            // For any other permission value only an email is accepted. The input
                            // must contain "@" and equal the stored email, ignoring case.
                            if (TextUtils.isEmpty(mMobile_EmailID)) {
                                Toast.makeText(getActivity(), mPrefsMgr.getString("Enter_Email_mobile", " "), Toast.LENGTH_SHORT).show();
                            } else {
                                if (!mMobile_EmailID.contains("@")) {
                                    Toast.makeText(getActivity(), mPrefsMgr.getString("valid_Email_Id", " "), Toast.LENGTH_SHORT).show();
                                } else if (mMobile_EmailID.contains("@")) {
                                    if (!mMobile_EmailID.equalsIgnoreCase(mCurrent_Email)) {
                                        Toast.makeText(getActivity(), mPrefsMgr.getString("Email_not_registered", " "), Toast.LENGTH_SHORT).show();
                                    } else {
                                        b.dismiss();
                                        Process_ResetPassword(mForgotCustomers.get(position).getCustomerSK(), "1523", mForgotUsername);
                                    }
                                }
                            }

                        }
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a fresh request holding only the skip flag "1" and device data without a creation
        // date or record key. It is sent through Login_ValidCheck, so the usual response handling
        // applies.
        if (v.getId() == R.id.skiptoption) {
            signInRequest = new LoginInput();
            signInRequest.setSkipLogin("1");
            DeviceData_ deviceData_ = new DeviceData_();
            deviceData_.setDeviceID(FirebaseInstanceId.getInstance().getToken());
            deviceData_.setIsActive("Y");
            deviceData_.setDeviceType("Android");
            signInRequest.setDeviceData(deviceData_);
            Login_ValidCheck(signInRequest);
        }
    }
}
