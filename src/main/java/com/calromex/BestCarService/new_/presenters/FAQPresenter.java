/*
 * Fetches the FAQ list for a screen by starting an FAQTask, which reports back through a listener
 * built in the constructor. Code 35 goes to FAQResult; any other code is passed to Error
 * unchanged, with the response cast to String. A failure to start the task yields error -6 with
 * the "validationfailed" text.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.FAQTask;
import com.calromex.BestCarService.new_.views.IViews;

public class FAQPresenter implements IPresenters.IFAQPresenter {


    IViews.FAQ mview;
    ITaskFinishListener mITaskFinishListener;
    PreferenceManager mPrefsMgr;

    public FAQPresenter(IViews.FAQ faq) {
        mview = faq;
        mPrefsMgr = PreferenceManager.getInstance();
        mITaskFinishListener = new ITaskFinishListener() {
            @Override
            public void onFinished(int responseCode, Object response) {


                // The received code is kept when reporting an error, so code 7 becomes Error(7,
                // message) rather than being mapped to -6.
                if(responseCode==35){

                    mview.FAQResult(responseCode,response);
                }
                else {
                    mview.Error(responseCode,(String)response);}

            }
        };
    }

    @Override
    public void getFAQList(Context Context) {

        // A new task is built on each call and shares the listener created in the constructor.
        FAQTask faqTask = new FAQTask(Context, mITaskFinishListener);
        try{faqTask.getFAQList(); }
        catch (Exception e) {
        e.printStackTrace();
            mview.Error(-6, mPrefsMgr.getString("validationfailed"," "));
    }

    }
}
