package com.calromex.BestCarService.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.CancelReason_Adapter;
import com.calromex.BestCarService.models.CancelReasons;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet with one radio row per option (CancelReason_Adapter, which shows each option's
 * label key translated). Here the options are the appointment list statuses; the chosen status is
 * kept in Constants.mBottom_Sheet_App_list and handed to the parent fragment (or the activity)
 * through OnChooseReason_Listener, then the sheet closes.
 */
public class Bottom_Sheet_Fragment extends BottomSheetDialogFragment implements Grid_Lights_Onclick {

    public interface OnChooseReason_Listener {
        void onChooseReason(String mValue);
    }

    /** Label keys of the options, and the values sent back, in list order. */
    protected String[] mLabelKeys = {"Active", "Delivered", "Cancelled"};
    protected String[] mValues = {"ACTV", "DLVD", "CNLD"};

    protected String getTitle() {
        return LanguageDetails.VEHICL_STATS();
    }

    protected String getChosen() {
        return Constants.mBottom_Sheet_App_list;
    }

    protected void setChosen(String mValue) {
        Constants.mBottom_Sheet_App_list = mValue;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.s2_bottom_sheet, container, false);
        ((TextView) mView.findViewById(R.id.s2_sheet_title)).setText(getTitle());
        ArrayList<CancelReasons> mOptions = new ArrayList<>();
        for (int i = 0; i < mValues.length; i++) {
            CancelReasons mOption = new CancelReasons();
            mOption.setmReasonname(mLabelKeys[i]);
            mOption.setReasonStatus(mValues[i].equalsIgnoreCase(getChosen()));
            mOptions.add(mOption);
        }
        RecyclerView mList = mView.findViewById(R.id.s2_sheet_list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(new CancelReason_Adapter(getActivity(), mOptions, this));
        return mView;
    }

    @Override
    public void onMethodCallback(int position) {
        setChosen(mValues[position]);
        Object mListener = getParentFragment() != null ? getParentFragment() : getActivity();
        if (mListener instanceof OnChooseReason_Listener) {
            ((OnChooseReason_Listener) mListener).onChooseReason(mValues[position]);
        }
        dismiss();
    }
}
