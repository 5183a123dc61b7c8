/*
 * Fetches the opening times of the logged-in user's shop and reports them to an
 * ITaskFinishListener. getOfficeTiming passes the shop key and an include-message flag "Y" as
 * separate call arguments and enqueues the call with Retrofit. On a 200 reply it reports code 39
 * with the response when the server message is SUCCESS, or -6 with the literal "Failed" otherwise.
 * An exception while building or enqueuing is reported as -1 with the "validationfailed" text.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.ShopOpeningTimeListOutput;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OficeTimeTask {

    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    PreferenceManager mPrefsMgr;

    public OficeTimeTask(Context context, ITaskFinishListener iTaskFinishListener){
        mPrefsMgr=PreferenceManager.getInstance();
        mContext= context;
        mITaskFinishListener= iTaskFinishListener;

    }

    public void getOfficeTiming() throws Exception{
        try{
            final int SHOPTIMING_LOAD_SUCCESS=39;
            // The shop key is read from LoginDetails at call time, so login must have set it
            // beforehand.
            int Shopsk= LoginDetails.getSHOP_CUSTOMER_SK();
            String IncludeMsg="Y";
            CommonCheck.GetServicesUpgrade().getShopOpeningTime(Shopsk,IncludeMsg).enqueue(new Callback<ShopOpeningTimeListOutput>() {
                @Override
                public void onResponse(Call<ShopOpeningTimeListOutput> call, Response<ShopOpeningTimeListOutput> response) {
                    if(response.code()==200){
                        ShopOpeningTimeListOutput shopOpeningTimeListOutput=response.body();
                        if(shopOpeningTimeListOutput!= null){
                            // The comparison ignores case.
                            if(shopOpeningTimeListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                                mITaskFinishListener.onFinished(SHOPTIMING_LOAD_SUCCESS,shopOpeningTimeListOutput);
                            }
                            else {
                                // The payload is the fixed string "Failed", not looked up through
                                // the preference manager like the other messages.
                                mITaskFinishListener.onFinished(-6,"Failed");
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ShopOpeningTimeListOutput> call, Throwable t) {

                }
            });

        }catch (Exception ex){
            // Code -1 separates this local error from the -6 used when the server rejects the
            // request.
            mITaskFinishListener.onFinished(-1,mPrefsMgr.getString("validationfailed"," "));

        }
    }
}
