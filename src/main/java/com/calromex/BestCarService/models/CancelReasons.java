/*
 * Pairs a reason name with a boolean flag, which starts false, for one cancellation reason.
 */
package com.calromex.BestCarService.models;

public class CancelReasons {
    private String mReasonname;

    public boolean isReasonStatus() {
        return IsReasonStatus;
    }

    public void setReasonStatus(boolean reasonStatus) {
        IsReasonStatus = reasonStatus;
    }

    private boolean IsReasonStatus = false;

    public String getmReasonname() {
        return mReasonname;
    }

    public void setmReasonname(String mReasonname) {
        this.mReasonname = mReasonname;
    }

}
