package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Color_Code_Adapter;
import com.calromex.BestCarService.models.AddCustVehicleInput;
import com.calromex.BestCarService.models.AddCustVehicleRequest;
import com.calromex.BestCarService.models.BodyTypeResponse;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.models.NotificationCountResponse;
import com.calromex.BestCarService.models.VehicleType;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.CustVehiclePresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a boat, or edits one when the intent has "edit" = true and the vehicle as JSON in
 * "ListOfVehicles" ("GroupSK" is the body type group when adding). Year, make and model are typed;
 * the body type is picked in Marine_Vehicle_Specs, which writes mBodyTypeSk here and its
 * own mBodytype. A VIN or a licence number is needed. The save goes through CustVehiclePresenter
 * as on the other add screens.
 */
public class Add_MarineVehicle extends AppCompatActivity implements IViews.AddcustVehicle {

    public static int mBodyTypeSk;
    private String mBodyTypeGroupSk;
    private ListOfVehicles vehicles;
    private boolean edit;
    private EditText mYear, mMake, mModel, mVin, mLicense;
    private TextView mBodytype_View;
    private Spinner mColor;
    /** Colour label keys in spinner order; index 0 is the "select colour" row. */
    private final ArrayList<String> mColorKeys = new ArrayList<>();
    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcessBar;
    private IPresenters.IVehiclePresenter mVehicle_Presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2_add_marine_vehicle);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcessBar = new AppProcessBar(this);
        mVehicle_Presenter = new CustVehiclePresenter(this);

        findViewById(R.id.toolbar).setBackgroundColor(TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        ImageView mBack = findViewById(R.id.backbutton);
        mBack.setImageResource(R.drawable.backbutton_arrow);
        mBack.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
        mYear = findViewById(R.id.s2_marine_year);
        mMake = findViewById(R.id.s2_marine_make);
        mModel = findViewById(R.id.s2_marine_model);
        mVin = findViewById(R.id.s2_marine_vin);
        mLicense = findViewById(R.id.s2_marine_license);
        mBodytype_View = findViewById(R.id.s2_marine_bodytype);
        mColor = findViewById(R.id.s2_marine_color);
        mYear.setHint(mPrefsMgr.getString("Choose_year", " "));
        mMake.setHint(mPrefsMgr.getString("Choose_Make", " "));
        mModel.setHint(mPrefsMgr.getString("Choose_Model", " "));
        mVin.setHint(mPrefsMgr.getString("VIN_No", " "));
        mLicense.setHint(mPrefsMgr.getString("Enter_License_No", " "));
        mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
        mBodytype_View.setOnClickListener(v -> LoadBodyTypeApi());
        TextView mSave = findViewById(R.id.s2_marine_save);
        mSave.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mSave.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mSave.setOnClickListener(v -> Execute_Add_Vehicle());

        // Colours as on the other add screens: the stored list, shown by label, "select" first.
        ArrayList<NotificationCountResponse.VehicleColors> mShown = new ArrayList<>();
        NotificationCountResponse mCounts = new Gson().fromJson(LoginDetails.GetNotifyCount_Response(), NotificationCountResponse.class);
        mColorKeys.add("Select_vehicleColor");
        if (mCounts != null && mCounts.getVehicleColors() != null) {
            for (NotificationCountResponse.VehicleColors mColorItem : mCounts.getVehicleColors()) {
                mColorKeys.add(mColorItem.getColor_label());
            }
        }
        for (int i = 0; i < mColorKeys.size(); i++) {
            NotificationCountResponse.VehicleColors mItem = new NotificationCountResponse.VehicleColors();
            mItem.setColor_label(CommonCheck.GetLanguageObject(mColorKeys.get(i)));
            mItem.setColor_code(i == 0 ? null : mCounts.getVehicleColors().get(i - 1).getColor_code());
            mShown.add(mItem);
        }
        mColor.setAdapter(new Color_Code_Adapter(this, mShown));

        edit = getIntent().getBooleanExtra("edit", false);
        mBodyTypeGroupSk = getIntent().getStringExtra("GroupSK");
        Marine_Vehicle_Specs.mBodytype = null;
        mBodyTypeSk = 0;
        if (edit) {
            vehicles = new Gson().fromJson(getIntent().getStringExtra("ListOfVehicles"), ListOfVehicles.class);
            mBodyTypeGroupSk = String.valueOf(vehicles.BTGroupSK);
            mBodyTypeSk = vehicles.BodyTypeSK;
            mYear.setText(vehicles.getModelYear());
            mMake.setText(vehicles.getMake());
            mModel.setText(vehicles.getModelName());
            mVin.setText(vehicles.getVIN());
            mLicense.setText(vehicles.getLicencePlateNo());
            if (!TextUtils.isEmpty(vehicles.getBodyTypeName())) {
                Marine_Vehicle_Specs.mBodytype = CommonCheck.GetLanguageObject(vehicles.getBodyTypeName());
                if (TextUtils.isEmpty(Marine_Vehicle_Specs.mBodytype)) {
                    Marine_Vehicle_Specs.mBodytype = vehicles.getBodyTypeName();
                }
                mBodytype_View.setText(Marine_Vehicle_Specs.mBodytype);
            }
            mColor.setSelection(Math.max(0, mColorKeys.indexOf(vehicles.getColor())));
            mTitle.setText(mPrefsMgr.getString("Edit_Vehicle", " "));
            mSave.setText(mPrefsMgr.getString("Update_Vehicle", " "));
        } else {
            mTitle.setText(mPrefsMgr.getString("Add_Vehicle", " "));
            mSave.setText(mPrefsMgr.getString("Add_Vehicle", " "));
        }
    }

    /**
     * Loads the body types of the group, by label, and opens the picker with them.
     */
    private void LoadBodyTypeApi() {
        showProcess();
        CommonCheck.GetServicesUpgrade().GetBodyType(mBodyTypeGroupSk).enqueue(new Callback<BodyTypeResponse>() {
            @Override
            public void onResponse(Call<BodyTypeResponse> call, Response<BodyTypeResponse> response) {
                hideProcess();
                BodyTypeResponse mResponse = response.body();
                if (response.code() == 200 && mResponse != null && mResponse.getServerMsg() != null && "Success".equalsIgnoreCase(mResponse.getServerMsg().getMsg())) {
                    BodyTypeResponse mShown = new BodyTypeResponse();
                    ArrayList<VehicleType> mTypes = new ArrayList<>();
                    for (VehicleType mType : mResponse.getVehicleType()) {
                        VehicleType mItem = new VehicleType();
                        mItem.setBodyType(CommonCheck.GetLanguageObject(mType.getBodyType()));
                        mItem.setBodyTypeSK(mType.getBodyTypeSK());
                        mTypes.add(mItem);
                    }
                    mShown.setVehicleType(mTypes);
                    Marine_Vehicle_Specs.mBodytype = "";
                    mBodyTypeSk = 0;
                    Intent mIntent = new Intent(getApplicationContext(), Marine_Vehicle_Specs.class);
                    mIntent.putExtra("title", "BodyType");
                    mIntent.putExtra("jsondata", new Gson().toJson(mShown));
                    startActivity(mIntent);
                }
            }

            @Override
            public void onFailure(Call<BodyTypeResponse> call, Throwable t) {
                hideProcess();
                showToast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.isFromVehiclespecs) {
            Constants.isFromVehiclespecs = false;
            mBodytype_View.setText(TextUtils.isEmpty(Marine_Vehicle_Specs.mBodytype) ? "" : Marine_Vehicle_Specs.mBodytype);
        }
    }

    private void Execute_Add_Vehicle() {
        String year = mYear.getText().toString().trim();
        String make = mMake.getText().toString().trim();
        String model = mModel.getText().toString().trim();
        String vin = mVin.getText().toString().trim();
        String license = mLicense.getText().toString().trim();
        if (TextUtils.isEmpty(year)) {
            showToast(mPrefsMgr.getString("Year_Required", " "));
        } else if (TextUtils.isEmpty(make)) {
            showToast(mPrefsMgr.getString("Make_Required", " "));
        } else if (TextUtils.isEmpty(model)) {
            showToast(mPrefsMgr.getString("Model_Required", " "));
        } else if (TextUtils.isEmpty(vin) && TextUtils.isEmpty(license)) {
            showToast(mPrefsMgr.getString("VINORLIC", " "));
        } else {
            AddCustVehicleInput mVehicleInput = new AddCustVehicleInput();
            mVehicleInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
            mVehicleInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
            mVehicleInput.setColor(mColor.getSelectedItemPosition() > 0 ? mColorKeys.get(mColor.getSelectedItemPosition()) : "");
            mVehicleInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
            mVehicleInput.setCustomerVehicleSK(edit ? Long.parseLong(vehicles.getCustomerVehicleSK()) : 0);
            mVehicleInput.setVehiclePicture(edit ? vehicles.getVehiclePicture() : null);
            mVehicleInput.setEngineNo(String.valueOf(0));
            mVehicleInput.setLicencePlateNo(license);
            mVehicleInput.setVIN(vin);
            mVehicleInput.setModelYear(year);
            mVehicleInput.setMake(make);
            mVehicleInput.setModelName(model);
            mVehicleInput.setModelTrim("");
            mVehicleInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
            mVehicleInput.setBTName(Marine_Vehicle_Specs.mBodytype);
            mVehicleInput.setBTGroupSK(mBodyTypeGroupSk);
            AddCustVehicleRequest mRequest = new AddCustVehicleRequest();
            mRequest.setCustomerVehicles(mVehicleInput);
            mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            showProcess();
            if (edit) {
                mVehicle_Presenter.modifyCustVehicle(this, mRequest);
            } else {
                mVehicle_Presenter.addCustVehicle(this, mRequest);
            }
        }
    }

    @Override
    public void VehicleResult(int reqcode, Object obj) {
        hideProcess();
        // 32 added, 48 updated; the garage and appointment screens reload on the flag.
        if (reqcode == 32 || reqcode == 48) {
            if (reqcode == 32 && Constants.mAdd_vehicles_stat == 1) {
                Constants.mAdd_vehicles_stat = 2;
            }
            showToast(String.valueOf(obj));
            new Handler().postDelayed(() -> {
                mPrefsMgr.setBoolean("FromAddCustVehicle", true);
                finish();
            }, 1500);
        }
    }

    @Override
    public void Error(int reqcode, String msg) {
        hideProcess();
        showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProcess() {
        mAppProcessBar.showDialog(null);
    }

    @Override
    public void hideProcess() {
        mAppProcessBar.closeDialog();
    }
}
