/*
 * Loads the vehicle list through VehicleListTask and passes the outcome to the view, with the
 * PreferenceManager singleton supplying fallback error text.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.VehicleListTask;
import com.calromex.BestCarService.new_.views.IViews;

public class VehiclesListPresenter implements IPresenters.IVehicleList {

    IViews.VehicleList mview;
    ITaskFinishListener miTaskFinishListener;
    PreferenceManager mPrefsMgr;
    public VehiclesListPresenter(final IViews.VehicleList aview) {
        mview = aview;
        mPrefsMgr  =PreferenceManager.getInstance();
        // Result 38 forwards the data; any other result is also sent to VehicleListResult, not
        // Error, as -6 with the data cast to String, so the view must check the code.
        miTaskFinishListener =new ITaskFinishListener() {
            @Override
            public void onFinished(int result, Object data) {
                if(result == 38){
                    mview.VehicleListResult(result,data);
                }else{
                    mview.VehicleListResult(-6 ,(String)data);
                }
            }
        };
    }

    @Override
    public void VehicleList(Context context) {
        VehicleListTask vehicleListTask = new VehicleListTask(context, miTaskFinishListener);
        // Only exceptions thrown while starting the request reach Error, with -6 and the stored
        // "validationfailed" text.
        try {
            vehicleListTask.getVehivcleList();
        }catch (Exception ex){
            ex.printStackTrace();
            mview.Error(-6 ,mPrefsMgr.getString("validationfailed"," "));
        }
    }
}
