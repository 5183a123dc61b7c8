package com.calromex.BestCarService.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Appointment filter opened from the list's floating button: one status and one vehicle type.
 * Each filter group holds one entry, label to value, in mFilterOptions ("STATUS" gives the status
 * code, "VEHICLE" the body type group key, "0" for all). Apply stores the choice and sends the
 * appointment list's refresh broadcast without extras, on which AppoinmentFragment reloads with
 * the filter. The parent button is hidden while the filter shows.
 */
public class AppointmentFilter extends BottomSheetDialogFragment {

    public static HashMap<String, HashMap<String, String>> mFilterOptions = new HashMap<>();
    private final HashMap<String, HashMap<String, String>> mPending = new HashMap<>();
    private final HashMap<String, List<TextView>> mOptionViews = new HashMap<>();
    private View mParentFab;

    public static AppointmentFilter newInstance() {
        return new AppointmentFilter();
    }

    public void setParentFab(View mParentFab) {
        this.mParentFab = mParentFab;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.s2_appointment_filter, container, false);
        ((TextView) mView.findViewById(R.id.s2_filter_title)).setText(LanguageDetails.FILTER());
        ((TextView) mView.findViewById(R.id.s2_filter_status_title)).setText(LanguageDetails.VEHICL_STATS());
        ((TextView) mView.findViewById(R.id.s2_filter_vehicle_title)).setText(LanguageDetails.VEHICLES());
        mPending.clear();
        for (String mKey : mFilterOptions.keySet()) {
            mPending.put(mKey, new HashMap<>(mFilterOptions.get(mKey)));
        }

        List<String[]> mStatus = new ArrayList<>();
        mStatus.add(new String[]{LanguageDetails.ACTIVE(), "ACTV"});
        mStatus.add(new String[]{LanguageDetails.DELIVERED(), "DLVD"});
        mStatus.add(new String[]{LanguageDetails.CANCELLED(), "CNLD"});
        addOptions((LinearLayout) mView.findViewById(R.id.s2_filter_status), "STATUS", mStatus);

        List<String[]> mVehicles = new ArrayList<>();
        mVehicles.add(new String[]{PreferenceManager.getInstance().getString("All", "All"), "0"});
        ArrayList<BodyTypeGroup> mGroups = CommonCheck.GetBodyTypeReturn();
        if (mGroups != null) {
            for (BodyTypeGroup mGroup : mGroups) {
                if ("1".equalsIgnoreCase(mGroup.getStatus())) {
                    mVehicles.add(new String[]{mGroup.getBTGroupName(), mGroup.getBTGroupSK()});
                }
            }
        }
        addOptions((LinearLayout) mView.findViewById(R.id.s2_filter_vehicle), "VEHICLE", mVehicles);

        TextView mApply = mView.findViewById(R.id.s2_filter_apply);
        mApply.setText(LanguageDetails.APPLY());
        mApply.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mApply.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mApply.setOnClickListener(v -> {
            mFilterOptions = new HashMap<>(mPending);
            Intent mRefresh = new Intent("com.calromex.BestCarService.AppoinmentFragment.Receive_Chat_Message");
            mRefresh.setPackage(requireContext().getPackageName());
            requireContext().sendBroadcast(mRefresh);
            dismiss();
        });
        return mView;
    }

    private void addOptions(LinearLayout mContainer, String mFilterName, List<String[]> mOptions) {
        List<TextView> mViews = new ArrayList<>();
        mOptionViews.put(mFilterName, mViews);
        HashMap<String, String> mChosen = mPending.get(mFilterName);
        for (int i = 0; i < mOptions.size(); i++) {
            TextView mOption = new TextView(getContext());
            mOption.setPadding(24, 12, 24, 12);
            mOption.setText(mOptions.get(i)[0]);
            mOption.setOnClickListener(new FilterClickListener(this, mFilterName, mOption, mOptions, i));
            mContainer.addView(mOption);
            mViews.add(mOption);
            markSelected(mOption, mChosen != null && mChosen.containsValue(mOptions.get(i)[1]));
        }
    }

    private void markSelected(TextView mOption, boolean mSelected) {
        mOption.setBackgroundColor(mSelected ? Color.parseColor(LoginDetails.getButtonBGColor()) : Color.TRANSPARENT);
        mOption.setTextColor(mSelected ? Color.parseColor(LoginDetails.getButtonTextColor()) : Color.DKGRAY);
    }

    /**
     * Called by FilterClickListener: the tapped option becomes the only entry of its group.
     */
    public void onFilterSelected(String mFilterName, TextView mFilterView, List mFilterList, int mIndex, View mClicked) {
        String[] mOption = (String[]) mFilterList.get(mIndex);
        HashMap<String, String> mChosen = new HashMap<>();
        mChosen.put(mOption[0], mOption[1]);
        mPending.put(mFilterName, mChosen);
        for (TextView mView : mOptionViews.get(mFilterName)) {
            markSelected(mView, mView == mFilterView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mParentFab != null) {
            mParentFab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mParentFab != null) {
            mParentFab.setVisibility(View.VISIBLE);
        }
    }
}
