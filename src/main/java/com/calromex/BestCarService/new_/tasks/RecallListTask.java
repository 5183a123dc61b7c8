/*
 * Requests recall information for a set of customer vehicles and reports the result to an
 * ITaskFinishListener. getRecallList wraps the caller's key list in a request with the language
 * flag and enqueues it through Retrofit. It reports code 34 with the response on a SUCCESS
 * message. Every other reply path reports -6: the marker string "GET_RECALL" for an empty message
 * or a null body, the localized server display message for any other message, and the
 * "validationfailed" text for a non-200 status or a network failure. A local exception while
 * building or enqueuing gives -1.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.RecallListOutput;
import com.calromex.BestCarService.models.RecallsInput;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecallListTask {
    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    private PreferenceManager mPrefsMgr;
    public RecallListTask(Context context, ITaskFinishListener iTaskFinishListener){
         mContext=context;
         mITaskFinishListener=iTaskFinishListener;
         mPrefsMgr= PreferenceManager.getInstance();
     }
     public void getRecallList(ArrayList<Long> customerVehicleSK) throws Exception{

         try{

             RecallsInput recallsInput=new RecallsInput();
             // The request stores the caller's list object itself; this code does not copy it.
             recallsInput.CustomerVehicleSK=customerVehicleSK;
             final int GET_RECALL_LIST_SUCCESS=34;
             recallsInput.setNeedLangaugeLabel("Y");
             CommonCheck.GetServicesUpgrade().getRecallList(recallsInput).enqueue(new Callback<RecallListOutput>() {
                 @Override
                 public void onResponse(Call<RecallListOutput> call, Response<RecallListOutput> response) {
                     if(response.code()==200){
                         RecallListOutput recallListOutput=response.body();
                         if(recallListOutput!= null){
                             // An empty message is handled like a missing body and reported with
                             // the "GET_RECALL" marker, so the listener can tell it apart from a
                             // server rejection.
                             if( recallListOutput.ServerMsg.Msg.isEmpty()){
                                 mITaskFinishListener.onFinished(-6,"GET_RECALL");
                             }
                             else {
                                 if( recallListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                                     mITaskFinishListener.onFinished(GET_RECALL_LIST_SUCCESS,recallListOutput);
                                 }
                                 else {
                                     // The server's display message is used as the preference key
                                     // for the localized text.
                                     mITaskFinishListener.onFinished(-6,mPrefsMgr.getString(recallListOutput.getServerMsg().getDisplayMsg()," "));
                                 }
                             }
                         }
                         else {
                             mITaskFinishListener.onFinished(-6,"GET_RECALL");
                         }
                     }
                     else {
                         mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
                     }

                 }

                 @Override
                 public void onFailure(Call<RecallListOutput> call, Throwable t) {
                     mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
                 }
             });
         }
         catch (Exception ex){
             mITaskFinishListener.onFinished(-1,mPrefsMgr.getString("validationfailed"," "));

         }

     }
}
