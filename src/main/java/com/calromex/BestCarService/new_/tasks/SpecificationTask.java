/*
 * Fetches one vehicle's specifications from the service with an asynchronous Retrofit call and
 * reports the outcome to the listener given at construction. A "SUCCESS" reply is passed on with
 * code 44. Server-side errors, non-200 statuses and transport failures come back as code -6, each
 * with a text read from preferences.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.VehicleSpecificationOutput;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecificationTask {
    private PreferenceManager mPrefsMgr;   // Utility Preference Class Object
    Context mContext;
    ITaskFinishListener miTaskFinishListener;

    public SpecificationTask(Context context, ITaskFinishListener iTaskFinishListener) {
        mContext=context;
        miTaskFinishListener=iTaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * VIMSK is sent with the "Y" flag, and the result arrives later on the callback rather than as
     * a return value. The catch only sees exceptions thrown while building or enqueuing the call,
     * and reports them as -1 rather than -6.
     */
    public void getVehicleSpecifications(int VIMSK) throws Exception {
        try {
            Call<VehicleSpecificationOutput> call;
            call = CommonCheck.GetServicesUpgrade().getVehicleSpecifications(VIMSK,"Y");
            call.enqueue(new Callback<VehicleSpecificationOutput>() {
                @Override
                public void onResponse(Call<VehicleSpecificationOutput> call, Response<VehicleSpecificationOutput> response) {
                    // If the Response Code received is "Success Code" i.e.:200.
                    if (response.code() == 200) {
                        VehicleSpecificationOutput Output = response.body();
                        // A reply whose server message is missing or has empty text gets no
                        // listener callback at all, so the caller is left waiting.
                        if (Output.getServerMsg() != null && !Output.getServerMsg().getMsg().isEmpty()) {
                            if (Output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                miTaskFinishListener.onFinished(44,Output);
                            }
                            else {
                                // The server's display message is used as a preference key, so the
                                // listener receives the text stored under it, or a single space
                                // when no such key exists.
                                miTaskFinishListener.onFinished(-6, mPrefsMgr.getString(Output.getServerMsg().getDisplayMsg(), " "));
                            }
                        }


                    } else {
                        miTaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));
                    }
                }

                @Override
                public void onFailure(Call<VehicleSpecificationOutput> call, Throwable t) {
                    t.printStackTrace();
                    // Transport failures share the -6 "validationfailed" reply with non-200
                    // statuses, so the listener cannot tell the two apart.
                    miTaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));

                }
            });
        } catch (Exception ex) {
            miTaskFinishListener.onFinished(-1, mPrefsMgr.getString("validationfailed", " "));
        }
    }
}
