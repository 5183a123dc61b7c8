/*
 * Fetches offers for one appointment key through OfferTask, first checking network availability
 * with CommonCheck. Without a network, the view gets error -6 with the "verifyint" text and no
 * request is made. An exception gives -6 with "validationfailed". The listener sends code 33 to
 * OfferResult and any other code, unchanged, to Error, skipping both when the view is null.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.OfferTask;
import com.calromex.BestCarService.new_.views.IViews;

public class OfferPresenter implements IPresenters.IOfferPresenter {
    IViews.Offer mView;
    ITaskFinishListener iTaskFinishListener;
    PreferenceManager mPrefsMgr = PreferenceManager.getInstance();

    public OfferPresenter(IViews.Offer mView){
        this.mView = mView;
        iTaskFinishListener = new ITaskFinishListener() {
            @Override
            public void onFinished(int responseCode, Object response) {

                if (responseCode == 33)
                {
                    // If the presenter was built with a null view, the listener drops responses
                    // instead of calling it.
                    if(mView != null) {
                        mView.OfferResult(responseCode, response);
                    }
                }
                else
                {
                    if(mView != null) {

                        // The received code is passed through, and the response is cast to String.
                        mView.Error(responseCode, (String) response);
                    }

                }
            }
        };

    }



    @Override
    public void getOfferList(int appointmentSk, Context context) {
        // The task is created even when the network check fails; it is just not started.
        OfferTask mListTask = new OfferTask(context,iTaskFinishListener);
        try {
            if (CommonCheck.isNetworkAvailable(context)) {

                mListTask.offerlist(appointmentSk);
            } else {
                mView.Error(-6,mPrefsMgr.getString("verifyint"," "));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            mView.Error(-6,mPrefsMgr.getString("validationfailed"," "));
        }

    }



}
