/*
 * Requests recalls for a list of appointment keys through RecallListTask and routes the result to
 * the recalls view. Code 34 goes to RecallResult; any other code reaches Error unchanged, with the
 * response cast to String. If starting the task throws, the view receives -6 with the
 * "validationfailed" text.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.RecallListTask;
import com.calromex.BestCarService.new_.views.IViews;

import java.util.ArrayList;

public class RecallListPresenter implements IPresenters.IRecallsPresenter {
    IViews.Recalls mView ;
    ITaskFinishListener mTaskFinishListener;
    PreferenceManager mPrefsMgr;

    public RecallListPresenter(IViews.Recalls recalls) {
        mView = recalls;
        mPrefsMgr = PreferenceManager.getInstance() ;
        mTaskFinishListener = new ITaskFinishListener() {
            @Override
            public void onFinished(int responseCode, Object response) {


                if(responseCode==34)
                    mView.RecallResult(responseCode,response);
                else {
                    mView.Error(responseCode,(String)response);}

            }
        };
    }

    @Override
    public void getRecallList(Context mContext, ArrayList<Long> appointmentSk) {
        RecallListTask recallTask = new RecallListTask(mContext, mTaskFinishListener);
        // The whole key list goes to a single task call. An empty list is passed on as it is,
        // since nothing here checks its size.
        try{recallTask.getRecallList(appointmentSk); }
        catch (Exception e) {
            e.printStackTrace();
            mView.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }


    }
}
