/*
 * Sends a password change for the logged-in customer and reports the outcome to an
 * ITaskFinishListener. changePassword stamps the customer key from LoginDetails and the language
 * flag onto the caller's input, then enqueues it through Retrofit. On a 200 reply with a SUCCESS
 * message it passes code 42 with the server response, and on a different message it passes -6 with
 * LanguageDetails.UPDATE_FAILD(). A network failure only shows a toast, and an exception while
 * building or enqueuing passes code 9.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.widget.Toast;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.ChangePasswordInput;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationViewTask {
    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    PreferenceManager mPrefsMgr;
    public NavigationViewTask(Context context, ITaskFinishListener iTaskFinishListener){
        mContext=context;
        mITaskFinishListener=iTaskFinishListener;
        mPrefsMgr= PreferenceManager.getInstance();
    }

    public void changePassword(ChangePasswordInput changePasswordInput) throws Exception{
        try{
            // The customer key is always overwritten from LoginDetails, so any value the caller
            // set is replaced.
            changePasswordInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
            final int UPDATE_PWD_SUCCESS=42;
            changePasswordInput.setNeedLangaugeLabel("Y");
            CommonCheck.GetServicesUpgrade().changePassword(changePasswordInput).enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    if(response.code()==200){
                        Server_Message_Response server_message_response=response.body();
                        if(server_message_response!= null){
                            if(server_message_response.getMsg().isEmpty()){

                            }
                            else {
                                // The comparison ignores case.
                                if( server_message_response.getMsg().equalsIgnoreCase("SUCCESS")){
                                    mITaskFinishListener.onFinished(UPDATE_PWD_SUCCESS,server_message_response);
                                }
                                else{
                                    mITaskFinishListener.onFinished(-6, LanguageDetails.UPDATE_FAILD());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    Toast.makeText(mContext,mPrefsMgr.getString("validationfailed"," "),Toast.LENGTH_SHORT).show();

                }
            });
        }catch (Exception ex){
            // Code 9 differs from the -6 used for a server rejection, so the listener can tell a
            // local exception from a refused update.
            mITaskFinishListener.onFinished(9,mPrefsMgr.getString("validationfailed"," "));
        }
    }
}
