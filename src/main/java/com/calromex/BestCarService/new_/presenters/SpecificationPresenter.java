/*
 * Fetches one vehicle specification through SpecificationTask and routes the task's outcome to the
 * view: result 44 delivers the data, and anything else is shown as an error.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.SpecificationTask;
import com.calromex.BestCarService.new_.views.IViews;

public class SpecificationPresenter implements IPresenters.ISpecificationView {

    IViews.SpecificationView mview;
    ITaskFinishListener mITaskFinishListener;
    PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

    public SpecificationPresenter(final IViews.SpecificationView aview) {
        this.mview = aview;

        // Every non-44 result goes to Error with code 44 and the data cast to String, so a failing
        // task must pass a message string.
        mITaskFinishListener =new ITaskFinishListener() {
            @Override
            public void onFinished(int result, Object data) {
                if(result == 44){
                    mview.SpecificationViewResult(result,data);
                }
                else
                {
                    mview.Error(44,(String) data);
                }
            }
        };
    }
    @Override
    public void getVehicleSpecifications(Context context, int lSpecificationSK) {

        // A new task is built per call; an exception thrown while starting it reports -6 with the
        // stored "validationfailed" text, or a single space if that key is unset.
        SpecificationTask vehicleListTask = new SpecificationTask(context, mITaskFinishListener);
        try {
            vehicleListTask.getVehicleSpecifications(lSpecificationSK);
        }catch (Exception ex){
            ex.printStackTrace();
            mview.Error(-6 ,mPrefsMgr.getString("validationfailed"," "));
        }
    }
}
