/*
 * Loads vehicle videos for the visuals screen. Both methods start a GetVehiclesVideoTask that
 * shares one listener: one requests the full video list, the other the parent/child set named by a
 * request. The listener forwards codes 26 and 46 to the same VehicleVisualsResult callback, so the
 * view must tell the two responses apart by code. Other codes become error -6, with the response
 * cast to String.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.models.List_of_Child_Video_Request;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.GetVehiclesVideoTask;
import com.calromex.BestCarService.new_.views.IViews;

public class GetVehicleVisualsVideoPresenter implements IPresenters.IVehicleVisualsPresenter {
    IViews.VehicleVisuals mView ;
    ITaskFinishListener iTaskFinishListener;
    PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

    public GetVehicleVisualsVideoPresenter(IViews.VehicleVisuals mView){
        this.mView = mView;
        iTaskFinishListener = new ITaskFinishListener() {

            @Override
            public void onFinished(int responseCode, Object response) {
                // Two success codes share one callback. For example, code 46 reaches
                // VehicleVisualsResult(46, response), while code 12 becomes Error(-6, response).
                if (responseCode == 26)
                    mView.VehicleVisualsResult(26 ,response);
                else if (responseCode==46)
                    mView.VehicleVisualsResult(46,response);
                else
                    mView.Error(-6, (String) response);
            }
        };

    }



    @Override
    public void getVehicleVideos(Context mContext) {
        GetVehiclesVideoTask mListTask = new GetVehiclesVideoTask(mContext,iTaskFinishListener);
        try{
            // An exception here, raised before any response arrives, is reported as -6 with the
            // "validationfailed" text.
            mListTask.getVehicleVideos();
        }
        catch (Exception e) {
            e.printStackTrace();
            mView.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }

    }

    @Override
    public void getVideoParentAndChild(Context context, List_of_Child_Video_Request list_of_child_video_request) {
        GetVehiclesVideoTask mListTask = new GetVehiclesVideoTask(context,iTaskFinishListener);
        try{
            // Uses the same task type and listener as getVehicleVideos, so results from either
            // call come back through the same two codes.
            mListTask.getVehicleVideoParentAndChild(list_of_child_video_request);
        }
        catch (Exception e) {
            e.printStackTrace();
            mView.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }
    }
}
