package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Color_Adapter_NewUser;
import com.calromex.BestCarService.models.NewUserResponse;
import com.calromex.BestCarService.models.NewUser_Request;
import com.calromex.BestCarService.models.ShopListReferralRequest;
import com.calromex.BestCarService.models.ShopListReferralResponse;
import com.calromex.BestCarService.models.VehicleColors;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.ui.activitys.LoginHome;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration of a customer the shop does not know yet, opened from a referral link (HomePage,
 * extras "mReferralCode" and "isfromhomepage") or from the sign-up tab. The referral code picks
 * the shop and its vehicle colours (Shop/ShopListbyRefferalCode); the new customer and his
 * vehicle are added (ManageCustomers/AddNewCustomer) and Registerations_Next follows for the
 * username and password.
 */
public class Register_NewUser extends AppCompatActivity implements View.OnClickListener {

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;
    private EditText mFirstName, mLastName, mMobile, mEmail, mLicence, mReferral;
    private Spinner mColor;
    private boolean mIsFromHomePage;
    private String mShopSK = "1523", mShopCountryCode;
    private ArrayList<VehicleColors> mColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new_user);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(this);
        mIsFromHomePage = getIntent().getBooleanExtra("isfromhomepage", false);

        ((TextView) findViewById(R.id.tooltitle)).setText(mPrefsMgr.getString("New_User_Registration", " "));
        findViewById(R.id.backbutton).setOnClickListener(this);
        mFirstName = findViewById(R.id.newfirstname);
        mLastName = findViewById(R.id.newlastname);
        mMobile = findViewById(R.id.newmobile);
        mEmail = findViewById(R.id.newemail);
        mLicence = findViewById(R.id.newlicence);
        mReferral = findViewById(R.id.newreferral);
        mColor = findViewById(R.id.newcolor);
        TextView mRegister = findViewById(R.id.newregister);

        mFirstName.setHint(mPrefsMgr.getString("Enter_First_Name", " "));
        mLastName.setHint(mPrefsMgr.getString("Enter_Last_Name", " "));
        mMobile.setHint(mPrefsMgr.getString("Enter_mobile", " "));
        mEmail.setHint(mPrefsMgr.getString("Enter_Email", " "));
        mLicence.setHint(mPrefsMgr.getString("Enter_License_No", " "));
        mReferral.setHint(mPrefsMgr.getString("referral_code", " "));
        mReferral.setText(getIntent().getStringExtra("mReferralCode"));
        mRegister.setText(mPrefsMgr.getString("Register", " "));
        mRegister.setOnClickListener(this);

        // Row 0 of the colour adapter is its header: the "choose a colour" label.
        JsonObject aHeader = new JsonObject();
        aHeader.addProperty("Color_name", mPrefsMgr.getString("Select_vehicleColor", " "));
        mColors.add(new Gson().fromJson(aHeader, VehicleColors.class));
        mColor.setAdapter(new Color_Adapter_NewUser(this, mColors));

        if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
            Load_Referral_Shop();
        } else {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        }
    }

    private void Load_Referral_Shop() {
        ShopListReferralRequest aRequest = new ShopListReferralRequest();
        aRequest.setParentShopSK("1523");
        aRequest.setRefferalCode(mReferral.getText().toString().trim());
        aRequest.setLocaleCode(Preference_Lang.GetSelectedLanguage());
        aRequest.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().GetShopReferral(aRequest).enqueue(new Callback<ShopListReferralResponse>() {
            @Override
            public void onResponse(Call<ShopListReferralResponse> call, Response<ShopListReferralResponse> response) {
                ShopListReferralResponse aOutput = response.body();
                if (response.code() != 200 || aOutput == null || aOutput.getServerMsg() == null
                        || !"Success".equalsIgnoreCase(aOutput.getServerMsg().getMsg())) {
                    return;
                }
                if (aOutput.getCustomerDetails() != null && !TextUtils.isEmpty(aOutput.getCustomerDetails().getShopSK())) {
                    mShopSK = aOutput.getCustomerDetails().getShopSK();
                    mShopCountryCode = aOutput.getCustomerDetails().getCountryCode();
                } else if (aOutput.getShopList() != null && !aOutput.getShopList().isEmpty()) {
                    mShopSK = aOutput.getShopList().get(0).getShopSK();
                    mShopCountryCode = aOutput.getShopList().get(0).getCountryCode();
                }
                if (aOutput.getVehicleColors() != null) {
                    mColors.addAll(aOutput.getVehicleColors());
                    mColor.setAdapter(new Color_Adapter_NewUser(Register_NewUser.this, mColors));
                }
            }

            @Override
            public void onFailure(Call<ShopListReferralResponse> call, Throwable t) {
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            onBackPressed();
            return;
        }
        final NewUser_Request aRequest = new NewUser_Request();
        aRequest.FirstName = mFirstName.getText().toString().trim();
        aRequest.LastName = mLastName.getText().toString().trim();
        aRequest.MobileNo = mMobile.getText().toString().trim();
        aRequest.EmailID = mEmail.getText().toString().trim();
        aRequest.LicencePlateNo = mLicence.getText().toString().trim();
        if (TextUtils.isEmpty(aRequest.FirstName)) {
            Show_Toast(mPrefsMgr.getString("Enter_First_Name", " "));
        } else if (TextUtils.isEmpty(aRequest.LastName)) {
            Show_Toast(mPrefsMgr.getString("Enter_Last_Name", " "));
        } else if (TextUtils.isEmpty(aRequest.MobileNo)) {
            Show_Toast(mPrefsMgr.getString("Enter_mobile", " "));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(aRequest.EmailID).matches()) {
            Show_Toast(mPrefsMgr.getString("Enter_valid_email", " "));
        } else if (!CommonCheck.isNetworkAvailable(getApplicationContext())) {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        } else {
            aRequest.ParentShopSK = "1523";
            aRequest.ShopSK = mShopSK;
            aRequest.RefferalCode = mReferral.getText().toString().trim();
            aRequest.CountryCode = mShopCountryCode;
            aRequest.Color = mColor.getSelectedItemPosition() > 0 ? mColors.get(mColor.getSelectedItemPosition()).getColor_name() : "";
            aRequest.NeedLangaugeLabel = "Y";
            Add_NewUser(aRequest);
        }
    }

    private void Add_NewUser(final NewUser_Request aRequest) {
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
        CommonCheck.GetServicesUpgrade().GetNewUserRegistration(aRequest).enqueue(new Callback<NewUserResponse>() {
            @Override
            public void onResponse(Call<NewUserResponse> call, Response<NewUserResponse> response) {
                mAppProcess_bar.IsShowing();
                NewUserResponse aOutput = response.body();
                if (response.code() != 200 || aOutput == null || aOutput.ServerMsg == null) {
                    Show_Toast(mPrefsMgr.getString("new_cust_added_failed", " "));
                } else if ("Success".equalsIgnoreCase(aOutput.ServerMsg.getMsg())) {
                    Intent aNext = new Intent(getApplicationContext(), Registerations_Next.class);
                    aNext.putExtra("CustomerSK", aOutput.CustomerSK);
                    aNext.putExtra("FirstName", aRequest.FirstName);
                    aNext.putExtra("LastName", aRequest.LastName);
                    aNext.putExtra("MobileNo", aRequest.MobileNo);
                    aNext.putExtra("EmailID", aRequest.EmailID);
                    aNext.putExtra("Username", aOutput.UserName);
                    aNext.putExtra("ShopcountryCode", mShopCountryCode);
                    aNext.putExtra("ShopSK", mShopSK);
                    aNext.putExtra("TermsURL", aOutput.TermsURL);
                    aNext.putExtra("PolicyURL", aOutput.PolicyURL);
                    startActivity(aNext);
                    finish();
                } else {
                    Show_Toast(mPrefsMgr.getString(aOutput.ServerMsg.getDisplayMsg(), " "));
                }
            }

            @Override
            public void onFailure(Call<NewUserResponse> call, Throwable t) {
                mAppProcess_bar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /**
     * Opened by HomePage instead of a sign-in screen, so Back goes on to the one HomePage would
     * otherwise have chosen.
     */
    @Override
    public void onBackPressed() {
        if (mIsFromHomePage) {
            startActivity(new Intent(getApplicationContext(), Constants.mShowSignupTab == 0 ? LoginActivity.class : LoginHome.class));
        }
        finish();
    }

    private void Show_Toast(String aMsg) {
        Toast.makeText(getApplicationContext(), aMsg, Toast.LENGTH_SHORT).show();
    }
}
