package com.calromex.BestCarService.new_.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.CustomerSearch_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.activity.Register_NewUser;
import com.calromex.BestCarService.activity.Registerations_Next;
import com.calromex.BestCarService.adapters.Customer_Search_ListAdapter;
import com.calromex.BestCarService.models.CustomerRegistartionInput;
import com.calromex.BestCarService.models.CustomerRegistrationOutput;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up tab of LoginHome: a customer the shop already knows finds his record by last name and
 * VIN or licence plate (Registration/RegistrationSearch), picks it when several shops know him,
 * and goes on to Registerations_Next to choose a username and password. Customers the shop does
 * not know go to Register_NewUser when the server allows it.
 */
public class RegistrationFra extends Fragment implements View.OnClickListener, CustomerSearch_Onclick {

    private PreferenceManager mPrefsMgr;
    private AppProcessBar mAppProcess_bar;
    private EditText mLastName, mSearchValue;
    private RadioButton mSearchVIN;
    private AlertDialog mAlertDialog_Customers;
    private ArrayList<CustomerRegistrationOutput.RegisterData> mCustomer_List = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.registration_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcess_bar = new AppProcessBar(getActivity());
        mLastName = view.findViewById(R.id.reglastname);
        mSearchValue = view.findViewById(R.id.regsearchvalue);
        mSearchVIN = view.findViewById(R.id.regsearchvin);
        RadioButton mSearchLicence = view.findViewById(R.id.regsearchlicence);
        TextView mSearchBy = view.findViewById(R.id.regsearchby);
        TextView mSearch = view.findViewById(R.id.regsearch);
        TextView mNewUser = view.findViewById(R.id.regnewuser);

        mLastName.setHint(mPrefsMgr.getString("Enter_Last_Name", " "));
        mSearchBy.setText(mPrefsMgr.getString("searchby", " "));
        mSearchVIN.setText(mPrefsMgr.getString("VIN_No", " "));
        mSearchLicence.setText(mPrefsMgr.getString("License_No", " "));
        mSearchValue.setHint(mPrefsMgr.getString("Enter_VIN_No", " "));
        mSearchVIN.setOnCheckedChangeListener((button, isChecked) ->
                mSearchValue.setHint(mPrefsMgr.getString(isChecked ? "Enter_VIN_No" : "Enter_License_No", " ")));
        mSearch.setText(mPrefsMgr.getString("Search", " "));
        mSearch.setOnClickListener(this);
        mNewUser.setText(mPrefsMgr.getString("register_new_user", " "));
        mNewUser.setVisibility(Constants.mShowRegisterUserButton == 1 ? View.VISIBLE : View.GONE);
        mNewUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regnewuser) {
            startActivity(new Intent(getActivity(), Register_NewUser.class));
            return;
        }
        String aLastName = mLastName.getText().toString().trim();
        String aValue = mSearchValue.getText().toString().trim();
        if (TextUtils.isEmpty(aLastName)) {
            Show_Toast(mPrefsMgr.getString("Enter_Last_Name", " "));
        } else if (TextUtils.isEmpty(aValue)) {
            Show_Toast(mPrefsMgr.getString(mSearchVIN.isChecked() ? "Enter_VIN_No" : "Enter_License_No", " "));
        } else if (!CommonCheck.isNetworkAvailable(getActivity())) {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        } else {
            CustomerRegistartionInput aInput = new CustomerRegistartionInput();
            aInput.setParentShopSK("1523");
            aInput.setLastname(aLastName);
            aInput.setVehicleParamType(mSearchVIN.isChecked() ? "VIN" : "LicencePlateNo");
            aInput.setVehicleParamValue(aValue);
            aInput.setNeedLangaugeLabel("Y");
            Search_Customer(aInput);
        }
    }

    private void Search_Customer(CustomerRegistartionInput aInput) {
        mAppProcess_bar.showDialog(mPrefsMgr.getString("loading", " "));
        CommonCheck.GetServicesUpgrade().customerRegistration(aInput).enqueue(new Callback<CustomerRegistrationOutput>() {
            @Override
            public void onResponse(Call<CustomerRegistrationOutput> call, Response<CustomerRegistrationOutput> response) {
                if (getActivity() == null) {
                    return; // the screen is gone
                }
                mAppProcess_bar.IsShowing();
                CustomerRegistrationOutput aOutput = response.body();
                if (response.code() != 200 || aOutput == null || aOutput.getServerMsg() == null) {
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                } else if ("Success".equalsIgnoreCase(aOutput.getServerMsg().getMsg())
                        && aOutput.getRegisterData() != null && !aOutput.getRegisterData().isEmpty()) {
                    mCustomer_List = aOutput.getRegisterData();
                    if (mCustomer_List.size() == 1) {
                        Load_Registration_Next(mCustomer_List.get(0));
                    } else {
                        Load_Multiple_Customers();
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString(aOutput.getServerMsg().getDisplayMsg(), " "));
                }
            }

            @Override
            public void onFailure(Call<CustomerRegistrationOutput> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                mAppProcess_bar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    private void Load_Multiple_Customers() {
        View mOptions = View.inflate(getActivity(), R.layout.multipleshop_view, null);
        TextView mHeader_Title = mOptions.findViewById(R.id.title);
        mHeader_Title.setText(mPrefsMgr.getString("Identify_Yourself", " "));
        TextView mCancelButton = mOptions.findViewById(R.id.btn_cancel);
        mCancelButton.setText(mPrefsMgr.getString("Cancel", " "));
        RecyclerView mShopListView = mOptions.findViewById(R.id.shoplocationlist);
        mShopListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopListView.setAdapter(new Customer_Search_ListAdapter(getActivity(), mCustomer_List, this));
        mAlertDialog_Customers = new AlertDialog.Builder(getActivity()).setView(mOptions).create();
        mCancelButton.setOnClickListener(v -> mAlertDialog_Customers.dismiss());
        mAlertDialog_Customers.show();
    }

    @Override
    public void onSearchCustomersClick(int position) {
        mAlertDialog_Customers.dismiss();
        Load_Registration_Next(mCustomer_List.get(position));
    }

    private void Load_Registration_Next(CustomerRegistrationOutput.RegisterData aData) {
        Intent aNext = new Intent(getActivity(), Registerations_Next.class);
        aNext.putExtra("CustomerSK", aData.getCustomerSK());
        aNext.putExtra("FirstName", aData.getFirstName());
        aNext.putExtra("LastName", aData.getLastName());
        aNext.putExtra("MobileNo", aData.getMobileNo());
        aNext.putExtra("EmailID", aData.getEmailID());
        aNext.putExtra("Username", aData.getUserName());
        aNext.putExtra("countryCode", aData.getCountryCode());
        aNext.putExtra("ShopcountryCode", aData.getShopcountryCode());
        aNext.putExtra("ShopSK", aData.getShopSK());
        aNext.putExtra("TermsURL", aData.getTermsURL());
        aNext.putExtra("PolicyURL", aData.getPolicyURL());
        startActivity(aNext);
    }

    private void Show_Toast(String aMsg) {
        Toast.makeText(getActivity(), aMsg, Toast.LENGTH_SHORT).show();
    }
}
