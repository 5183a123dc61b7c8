package com.calromex.BestCarService.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Vehicle_Spec_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Bodytype_Specs_Adapter;
import com.calromex.BestCarService.adapters.Vehicle_Specs_Adapter;
import com.calromex.BestCarService.models.BodyTypeResponse;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryItem;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryOutput;
import com.calromex.BestCarService.models.VehicleType;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.CustVehiclePresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The year/make/model/trim/body type picker of Add_MotorVehicle: Vehicle_Specs for motorcycles.
 * The choices go into the static fields below (and the body type key and vehicle key into
 * Add_MotorVehicle), which Add_MotorVehicle reads back in onResume. Picking a level clears the
 * deeper ones and loads the next list; the vehicle key step loads the body types of the group.
 * "Use" takes the typed search text as the value of the current level (mUse_view).
 */
public class Motor_Vehicle_Specs extends AppCompatActivity implements View.OnClickListener, Vehicle_Spec_Onclick, IViews.AddcustVehicle {

    public static boolean mUse_view = false;
    public static int mVehicleSK = 0;
    public static int mLoadType = 0;
    public static String mYearPref, mMakePref, mModelPref, mTrimpref, mBodytype;
    /** List levels 1-4 by their FindType, with the label key of each search hint. */
    private static final String[] FIND_TYPES = {"", "ModelYear", "Make", "ModelName", "ModelTrim"};
    private static final String[] HINT_KEYS = {"", "enter_year", "enter_make", "enter_Model", "enter_trim"};
    private RecyclerView mVehicleSpecsListview;
    private ArrayList<GetVehicleListByCatagoryItem> mVehicleListarray = new ArrayList<>();
    private ArrayList<GetVehicleListByCatagoryItem> mVehicleListClone = new ArrayList<>();
    private ArrayList<VehicleType> mBodyListarray = new ArrayList<>();
    private ArrayList<VehicleType> mBodyListClone = new ArrayList<>();
    private SearchView mSearchview;
    private TextView mUse_Specsview;
    private PreferenceManager mPrefsMgr;
    private IPresenters.IVehiclePresenter mVehicle_Presenter;
    private AppProcessBar mAppProcessBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle__specs);
        mPrefsMgr = PreferenceManager.getInstance();
        mVehicle_Presenter = new CustVehiclePresenter(this);
        mAppProcessBar = new AppProcessBar(this);

        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(this);
        TextView mTitleview = findViewById(R.id.title);
        mTitleview.setText(mPrefsMgr.getString("Add_Vehicle", " "));
        mUse_Specsview = findViewById(R.id.usebutton);
        mUse_Specsview.setText(mPrefsMgr.getString("Use", " "));
        mUse_Specsview.setOnClickListener(this);
        Drawable mArrow = ContextCompat.getDrawable(this, R.drawable.backbutton_arrow);
        if (mArrow != null && !TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitleview.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            mArrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
            mBackbutton.setImageDrawable(mArrow);
        }
        int mBarColor = TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor());
        findViewById(R.id.toolbar).setBackgroundColor(mBarColor);
        getWindow().setStatusBarColor(mBarColor);
        if (!TextUtils.isEmpty(Constants.mBackground_Source)) {
            getWindow().getDecorView().setBackground(Vehicle_Specs.drawableFromUrl(Constants.mBackground_Source));
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        mSearchview = findViewById(R.id.searcheditfn);
        mSearchview.setFocusable(false);
        mSearchview.clearFocus();
        mVehicleSpecsListview = findViewById(R.id.vehiclespecs);
        mVehicleSpecsListview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The "title" extra names the list in "jsondata": a FindType level or "BodyType".
        String mStringType = getIntent().getStringExtra("title");
        String mJson = getIntent().getStringExtra("jsondata");
        if ("BodyType".equalsIgnoreCase(mStringType)) {
            ShowBodyTypes(new Gson().fromJson(mJson, BodyTypeResponse.class).getVehicleType());
        } else {
            GetVehicleListByCatagoryOutput response = new Gson().fromJson(mJson, GetVehicleListByCatagoryOutput.class);
            ArrayList<GetVehicleListByCatagoryItem> mRows = response.getVehiclesList();
            // The first year row's "dont_know" key is shown by its label.
            if ("ModelYear".equalsIgnoreCase(mStringType) && mRows != null && !mRows.isEmpty() && mRows.get(0).getFindValue().equalsIgnoreCase("dont_know")) {
                mRows.get(0).setFindValue(mPrefsMgr.getString("dont_know", " "));
            }
            ShowList(levelOf(mStringType), mRows);
        }

        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!CommonCheck.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(Motor_Vehicle_Specs.this, mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Case-insensitive substring match on the loaded list; an empty query shows it all.
                String mQuery = newText.toLowerCase();
                mUse_Specsview.setVisibility(TextUtils.isEmpty(newText) ? View.GONE : View.VISIBLE);
                mVehicleListClone.clear();
                mBodyListClone.clear();
                if (mLoadType == 5) {
                    for (VehicleType mBody : mBodyListarray) {
                        if (!mQuery.isEmpty() && mBody.getBodyType().toLowerCase().contains(mQuery)) {
                            mBodyListClone.add(mBody);
                        }
                    }
                    mVehicleSpecsListview.setAdapter(new Bodytype_Specs_Adapter(getApplicationContext(), mQuery.isEmpty() ? mBodyListarray : mBodyListClone, Motor_Vehicle_Specs.this));
                } else {
                    for (GetVehicleListByCatagoryItem mRow : mVehicleListarray) {
                        if (!mQuery.isEmpty() && mRow.getFindValue().toLowerCase().contains(mQuery)) {
                            mVehicleListClone.add(mRow);
                        }
                    }
                    mVehicleSpecsListview.setAdapter(new Vehicle_Specs_Adapter(getApplicationContext(), mQuery.isEmpty() ? mVehicleListarray : mVehicleListClone, Motor_Vehicle_Specs.this));
                }
                return true;
            }
        });
    }

    private static int levelOf(String mFindType) {
        for (int i = 1; i < FIND_TYPES.length; i++) {
            if (FIND_TYPES[i].equalsIgnoreCase(mFindType)) {
                return i;
            }
        }
        return 0;
    }

    private void ShowList(int mLevel, ArrayList<GetVehicleListByCatagoryItem> mRows) {
        if (mLevel == 0 || mRows == null) {
            return;
        }
        mLoadType = mLevel;
        mSearchview.setQueryHint(mPrefsMgr.getString(HINT_KEYS[mLevel], " "));
        mSearchview.setQuery("", false);
        mVehicleListarray = mRows;
        mVehicleSpecsListview.setAdapter(new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this));
    }

    private void ShowBodyTypes(ArrayList<VehicleType> mBodies) {
        mLoadType = 5;
        mSearchview.setQueryHint(CommonCheck.GetLanguageObject("enter_bodytype"));
        mSearchview.setQuery("", false);
        if (mBodies != null) {
            mBodyListarray = mBodies;
            mVehicleSpecsListview.setAdapter(new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListarray, this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.usebutton) {
            String mSearch_query = mSearchview.getQuery().toString();
            if (mLoadType == 1) {
                mYearPref = mSearch_query;
            } else if (mLoadType == 2) {
                mMakePref = mSearch_query;
            } else if (mLoadType == 3) {
                mModelPref = mSearch_query;
            } else if (mLoadType == 4) {
                mTrimpref = mSearch_query;
            } else if (mLoadType == 5) {
                // A typed body type has no server key.
                Add_MotorVehicle.mBodyTypeSk = 0;
                mBodytype = mSearch_query;
            }
            mUse_view = true;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells Add_MotorVehicle's onResume that it returns from here.
        Constants.isFromVehiclespecs = true;
    }

    @Override
    public void onMethodCallback(String mActionType, int position) {
        // While a search matched rows, position indexes the filtered copy.
        if (mLoadType == 5) {
            VehicleType mBody = (mBodyListClone.size() > 0 ? mBodyListClone : mBodyListarray).get(position);
            Add_MotorVehicle.mBodyTypeSk = Integer.parseInt(mBody.getBodyTypeSK());
            mBodytype = mBody.getBodyType();
            finish();
            return;
        }
        ArrayList<GetVehicleListByCatagoryItem> mRows = mVehicleListClone.size() > 0 ? mVehicleListClone : mVehicleListarray;
        int mLevel = levelOf(mActionType);
        if (mRows.isEmpty() || mLevel == 0) {
            return;
        }
        String findValue = mRows.get(position).getFindValue();
        if (mLevel == 1) {
            // Any non-numeric year, such as the "don't know" label, is sent as "dont_know".
            mYearPref = findValue.matches("^[0-9]*$") ? findValue : "dont_know";
        } else if (mLevel == 2) {
            mMakePref = findValue;
        } else if (mLevel == 3) {
            mModelPref = findValue;
        } else {
            mTrimpref = findValue;
        }
        if (mLevel < 2) mMakePref = null;
        if (mLevel < 3) mModelPref = null;
        if (mLevel < 4) mTrimpref = null;
        showProcess();
        GetVehicleListByCatagoryInput vehiclelist_input = new GetVehicleListByCatagoryInput();
        vehiclelist_input.setModelYear(mYearPref);
        vehiclelist_input.setMake(mMakePref);
        vehiclelist_input.setModelName(mModelPref);
        vehiclelist_input.setModelTrim(mTrimpref);
        vehiclelist_input.setVehicleType(Add_MotorVehicle.mBodyTypeGroupSk);
        mVehicle_Presenter.getVehicleList(this, vehiclelist_input);
    }

    @Override
    public void VehicleResult(int actionCode, Object outputResult) {
        hideProcess();
        mVehicleListClone.clear();
        // 27: the next list of the chain.
        if (actionCode != 27) {
            return;
        }
        GetVehicleListByCatagoryOutput mOutput = (GetVehicleListByCatagoryOutput) outputResult;
        if (mOutput == null || mOutput.getServerMsg() == null || !"Success".equalsIgnoreCase(mOutput.getServerMsg().getMsg()) || mOutput.getVehiclesList() == null) {
            return;
        }
        if ("VehicleSK".equalsIgnoreCase(mOutput.getFindType())) {
            // The last step: the vehicle key, then the body types of the group.
            Add_MotorVehicle.mCustomerVehicleSk = mVehicleSK = Integer.parseInt(mOutput.getVehiclesList().get(0).getFindValue());
            LoadBodyTypeApi(Add_MotorVehicle.mBodyTypeGroupSk);
        } else {
            ShowList(levelOf(mOutput.getFindType()), mOutput.getVehiclesList());
        }
    }

    private void LoadBodyTypeApi(String mBodyTypeGroupSk) {
        showProcess();
        CommonCheck.GetServicesUpgrade().GetBodyType(mBodyTypeGroupSk).enqueue(new Callback<BodyTypeResponse>() {
            @Override
            public void onResponse(Call<BodyTypeResponse> call, Response<BodyTypeResponse> response) {
                hideProcess();
                BodyTypeResponse bodyResponse = response.body();
                if (response.code() == 200 && bodyResponse != null && bodyResponse.getServerMsg() != null && "Success".equalsIgnoreCase(bodyResponse.getServerMsg().getMsg())) {
                    // Body types other than key "0" are shown by their label.
                    ArrayList<VehicleType> mVehicleTypeList = new ArrayList<>();
                    for (VehicleType mItem : bodyResponse.getVehicleType()) {
                        VehicleType mVehicletype = new VehicleType();
                        mVehicletype.setBodyType(mItem.getBodyTypeSK().equalsIgnoreCase("0") ? mItem.getBodyType() : CommonCheck.GetLanguageObject(mItem.getBodyType()));
                        mVehicletype.setBodyTypeSK(mItem.getBodyTypeSK());
                        mVehicleTypeList.add(mVehicletype);
                    }
                    // An earlier body type never carries over to this vehicle.
                    mBodytype = "";
                    Add_MotorVehicle.mBodyTypeSk = 0;
                    ShowBodyTypes(mVehicleTypeList);
                }
            }

            @Override
            public void onFailure(Call<BodyTypeResponse> call, Throwable t) {
                hideProcess();
            }
        });
    }

    @Override
    public void Error(int actionCode, String errorMsg) {
        hideProcess();
        showToast(errorMsg);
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
        if (mAppProcessBar != null) {
            mAppProcessBar.closeDialog();
        }
    }
}
