package com.calromex.BestCarService.fragments;

import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.helper.LanguageDetails;

/**
 * The jobs/packages filter of Services_Jobs_Packages: both, jobs only or packages only. The
 * choice is kept in Constants.mJob_Package_list.
 */
public class Job_Package_bottom_sheet extends Bottom_Sheet_Fragment {

    public interface OnChooseReason_Listener extends Bottom_Sheet_Fragment.OnChooseReason_Listener {
    }

    public Job_Package_bottom_sheet() {
        mLabelKeys = new String[]{"Jobs_Packages", "Jobs", "Packages"};
        mValues = new String[]{"BOTH", "JOB", "JPK"};
    }

    @Override
    protected String getTitle() {
        return LanguageDetails.FILTER();
    }

    @Override
    protected String getChosen() {
        return Constants.mJob_Package_list;
    }

    @Override
    protected void setChosen(String mValue) {
        Constants.mJob_Package_list = mValue;
    }
}
