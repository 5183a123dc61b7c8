package com.calromex.BestCarService.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * Dashboard tab 0: the home menu. Appointments, Ask My Mechanic (when the shop enables it),
 * current offers and hours & location open their MenuDetailsPage screens; a customer of several
 * locations picks one first in PreferredLoc_Option. A notification the app was opened from
 * (Constants.mClickednotificationType, set by HomePage) opens its screen once.
 */
public class MenuHomePage extends Fragment implements View.OnClickListener {

    private PreferenceManager mPrefsMgr;
    private TextView mAskMechanic;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        Menu_Item(view, R.id.menuappointments, "Appointments");
        mAskMechanic = Menu_Item(view, R.id.menuaskmechanic, "Ask_My_Mechanic");
        Menu_Item(view, R.id.menuoffers, "Current_offers");
        Menu_Item(view, R.id.menuhours, "Hours_Location");
        Open_Notification_Screen();
    }

    private TextView Menu_Item(View view, int aId, String aLabel) {
        TextView aItem = view.findViewById(aId);
        aItem.setText(mPrefsMgr.getString(aLabel, " "));
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            GradientDrawable aBackground = new GradientDrawable();
            aBackground.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            aBackground.setCornerRadius(15.0F);
            aItem.setBackground(aBackground);
        }
        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
            aItem.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }
        aItem.setOnClickListener(this);
        return aItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity refreshes the shop's tools (and this flag) while the tab is shown.
        mAskMechanic.setVisibility(LoginDetails.IsAsk_My_Mechanic_SHOW() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 0;
        }
    }

    private void Open_Notification_Screen() {
        String aType = Constants.mClickednotificationType;
        Constants.mClickednotificationType = "";
        if ("ASKM".equalsIgnoreCase(aType)) {
            Open_Screen(6);
        } else if ("appointment".equalsIgnoreCase(aType)) {
            Open_Screen(8);
        } else if ("OFFPRO".equalsIgnoreCase(aType)) {
            Open_Screen(4);
        } else if ("RateUs".equalsIgnoreCase(aType)) {
            Open_Screen(15);
        } else if ("SERVREM".equalsIgnoreCase(aType)) {
            Open_Screen("1".equals(mPrefsMgr.getString("ShowServiceAdvisor", "")) ? 14 : 10);
        } else if ("INFO".equalsIgnoreCase(aType)) {
            startActivity(new Intent(getActivity(), Notification_View.class));
        }
    }

    @Override
    public void onClick(View v) {
        if (!CommonCheck.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.menuoffers) {
            Open_Shop_Screen(4, 2);
        } else if (v.getId() == R.id.menuhours) {
            Open_Shop_Screen(5, 1);
        } else if (LoginDetails.getCUSTOMERSK() == 0) {
            SkipLogin();
        } else if (v.getId() == R.id.menuappointments) {
            Open_Screen(8);
        } else {
            Open_Shop_Screen(6, 3);
        }
    }

    /**
     * Screens about one shop. With several locations (IsSingleShop "0") PreferredLoc_Option asks
     * which, in mode aPrefLocMode, and opens the screen itself.
     */
    private void Open_Shop_Screen(int aScreen, int aPrefLocMode) {
        boolean aMultiLocation = "0".equalsIgnoreCase(LoginDetails.GetSingleLocation());
        if (aMultiLocation && ToolsPage.mLocation_Count > 1) {
            Constants.aPosition_PrefLoc = aPrefLocMode;
            Constants.mIspreferredaskmymechanic = aScreen == 6;
            startActivity(new Intent(getActivity(), PreferredLoc_Option.class));
            return;
        }
        Constants.mPreferred_ShopSelection = true;
        Constants.mPreferred_ShopSk = aMultiLocation && ToolsPage.mLocation_Count == 1
                ? ToolsPage.mLocationSK : LoginDetails.getSHOP_CUSTOMER_SK();
        Open_Screen(aScreen);
    }

    private void Open_Screen(int aScreen) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.ACTIVITY, aScreen);
        Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sign-in prompt for guests: signing in restarts at HomePage.
     */
    private void SkipLogin() {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.skiploginalert);
        TextView mTitle = mDialog.findViewById(R.id.titleheader);
        mTitle.setText(CommonCheck.GetLanguageObject("please_login"));
        TextView mSignin = mDialog.findViewById(R.id.yes);
        mSignin.setText(CommonCheck.GetLanguageObject("Signin"));
        TextView mCancel = mDialog.findViewById(R.id.no);
        mCancel.setText(CommonCheck.GetLanguageObject("Cancel"));
        mSignin.setOnClickListener(v -> {
            mDialog.dismiss();
            startActivity(new Intent(getActivity(), HomePage.class));
            getActivity().finish();
        });
        mCancel.setOnClickListener(v -> mDialog.dismiss());
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }
}
