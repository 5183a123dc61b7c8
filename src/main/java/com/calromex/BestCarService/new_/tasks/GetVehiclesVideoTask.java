/*
 * Requests vehicle video lists from the service object returned by
 * CommonCheck.GetServicesUpgrade() and reports each outcome to the ITaskFinishListener given at
 * construction, as an integer code plus a payload. Both methods set the language-label flag to "Y"
 * on the request and enqueue it with Retrofit, so the reply arrives later on a callback. They
 * branch on the HTTP status and then on the server message. A SUCCESS message passes the whole
 * response on, with code 26 for the flat list and 46 for the parent/child list, while the other
 * handled outcomes pass -6 with a localized message string. No per-call state is kept in fields,
 * so one instance can run both methods repeatedly.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calromex.BestCarService.Language_Preference.Preference_Lang;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.ListOfChildVideoResponse;
import com.calromex.BestCarService.models.List_of_Child_Video_Request;
import com.calromex.BestCarService.models.VehicleVideoListOutput;
import com.calromex.BestCarService.models.VideoTaskInput;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVehiclesVideoTask {
    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    /**
     * Preference singleton used here only to look up localized message text by key, with a single
     * space passed as the fallback argument.
     */
    private PreferenceManager mPrefsMgr;

     public GetVehiclesVideoTask(Context context, ITaskFinishListener listener){
        mContext= context;
        mITaskFinishListener=listener;
        mPrefsMgr= PreferenceManager.getInstance();
    }
    /**
     * The request is filled from the LoginDetails statics (the shop key as a string, and the
     * driver side) and from the selected language, so login data must be set before calling. The
     * method returns as soon as the call is enqueued, and results come through the listener. The
     * catch covers only exceptions thrown while building or enqueuing, not those thrown inside the
     * callbacks.
     */
    public void getVehicleVideos() throws Exception{
        try{
            int shopid= LoginDetails.getSHOP_CUSTOMER_SK();
            String lang= Preference_Lang.GetSelectedLanguage();
            VideoTaskInput videoTaskInput=new VideoTaskInput();
            videoTaskInput.setLang(lang);
            videoTaskInput.setShopSK(String.valueOf(shopid));
            videoTaskInput.setDriverSide(LoginDetails.GetDRIVERSIDE());
            videoTaskInput.setNeedLangaugeLabel("Y");
            final int CINTSTS_VEHICLE_VIDEO_LIST=26;
            CommonCheck.GetServicesUpgrade().getVehicleVideos(videoTaskInput).enqueue(new Callback<VehicleVideoListOutput>() {
                @Override
                public void onResponse(Call<VehicleVideoListOutput> call, Response<VehicleVideoListOutput> response) {
                    // Only status 200 is examined further.
                    if(response.code()==200){
                        VehicleVideoListOutput vehicleVideoListOutput=response.body();
                        if(vehicleVideoListOutput!= null){
                            if(vehicleVideoListOutput.ServerMsg.Msg.isEmpty()){

                            }
                            else {
                                // The comparison ignores case, so "Success" also counts as
                                // success.
                                if( vehicleVideoListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                                    mITaskFinishListener.onFinished(CINTSTS_VEHICLE_VIDEO_LIST,vehicleVideoListOutput);
                                }
                                else {
                                    // The server's display message is used as the preference key,
                                    // so the listener receives the localized text stored under
                                    // that key.
                                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString(vehicleVideoListOutput.getServerMsg().getDisplayMsg()," "));
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<VehicleVideoListOutput> call, Throwable t) {
                    // The toast and the listener payload come from the same "validationfailed"
                    // entry.
                    Toast.makeText(mContext,mPrefsMgr.getString("validationfailed"," "),Toast.LENGTH_SHORT).show();
                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
                }
            });

        }
        catch (Exception ex){
            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
        }
    }

    /**
     * The caller supplies the request object, and this method only sets its language-label flag on
     * that same object before sending it.
     */
    public void getVehicleVideoParentAndChild(List_of_Child_Video_Request list_of_child_video_request) throws Exception{

        try{
            final int VIDEO_REQ_CHILD_SUCCESS=46;
            list_of_child_video_request.setNeedLangaugeLabel("Y");
            CommonCheck.GetServicesUpgrade().getListOfChildVideo(list_of_child_video_request).enqueue(new Callback<ListOfChildVideoResponse>() {
                @Override
                public void onResponse(Call<ListOfChildVideoResponse> call, Response<ListOfChildVideoResponse> response) {
                    if (response.code() == 200) {
                        ListOfChildVideoResponse childVideoResponse = response.body();
                        if (childVideoResponse != null) {
                            // TextUtils.isEmpty treats a null Msg the same as an empty one.
                            if (TextUtils.isEmpty(childVideoResponse.ServerMsg.Msg)) {

                            } else {
                                if (childVideoResponse.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {
                                    mITaskFinishListener.onFinished(VIDEO_REQ_CHILD_SUCCESS, childVideoResponse);
                                } else {
                                    // Here any non-SUCCESS message yields the generic
                                    // "validationfailed" text, not the server's display message as
                                    // in getVehicleVideos.
                                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<ListOfChildVideoResponse> call, Throwable t) {
                    // On a network failure a toast is shown and the listener is told -6,
                    // as in getVehicleVideos.
                    Toast.makeText(mContext,mPrefsMgr.getString("validationfailed"," "),Toast.LENGTH_SHORT).show();
                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
                }
            });

        }catch (Exception ex){
            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
        }
    }

}
