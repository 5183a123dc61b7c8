/*
 * Loads the FAQ list for the shop key held by LoginDetails, asking for language labels with "Y".
 * It reports result 35 with the response on success, or -6 with a message text otherwise.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.FAQListOutput;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQTask {
    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    /**
     * Fetched in the constructor, so creating the task before PreferenceManager.init throws.
     */
    PreferenceManager mPrefsMgr;

    public FAQTask(Context aContext, ITaskFinishListener aITaskFinishListener) {
        this.mContext = aContext;
        mITaskFinishListener = aITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();

    }

    public void getFAQList() {
        // The shop key is read at call time and passed with the language flag as separate call
        // arguments rather than a request object.
        try { int mShop_CUSTOMER_SK = LoginDetails.getSHOP_CUSTOMER_SK();

            CommonCheck.GetServicesUpgrade().getFAQList(mShop_CUSTOMER_SK,"Y").enqueue(new Callback<FAQListOutput>() {
                @Override
                public void onResponse(Call<FAQListOutput> call, Response<FAQListOutput> response) {

                    // Non-200 responses are reported with the "validationfailed" text; a null body
                    // and an empty Msg end without a listener call.
                    if (response.code() == 200) {
                        FAQListOutput faqlistoutput = response.body();

                        if (faqlistoutput != null && !TextUtils.isEmpty(faqlistoutput.ServerMsg.Msg)) {
                            if (faqlistoutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                mITaskFinishListener.onFinished(35,faqlistoutput);
                            } else {
                                // The server's DisplayMsg is used as a preference key, so the
                                // listener gets the locally stored text, or a single space when
                                // that key is absent.
                                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString(faqlistoutput.getServerMsg().getDisplayMsg(), " "));
                            }
                        }

                    } else {
                        mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));
                    }
                }
                @Override
                public void onFailure(Call<FAQListOutput> call, Throwable t) {
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));
                }
            });
            }catch(Exception e){
                // Catches only exceptions raised while building or enqueuing the call, reporting
                // them like a transport failure.
                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));

            }
        }
}
