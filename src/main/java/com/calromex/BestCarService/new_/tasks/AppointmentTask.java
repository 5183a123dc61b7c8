/*
 * Requests the appointments with a given status for the customer key held by LoginDetails and
 * reports the outcome through ITaskFinishListener. The shop key also comes from LoginDetails and
 * the vehicle type from Constants. Success delivers result 37 with the whole response, and
 * failures deliver -6 with a message text read from PreferenceManager.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.AppointmentListInput;
import com.calromex.BestCarService.models.List_of_Appointments;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentTask {
    Context mContext;
    ITaskFinishListener mITaskFinishListener;
     /**
      * Fetched in the constructor, so creating a task before PreferenceManager.init throws
      * IllegalStateException.
      */
     PreferenceManager mPrefsMgr ;

    public AppointmentTask(Context aContext, ITaskFinishListener aITaskFinishListener) {
        this.mContext = aContext;
        mITaskFinishListener =aITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    public void getAppoinments(String statusCd) {

        // The customer key is read when the method is called, so a later change in LoginDetails
        // does not affect this request.
        final int mCustomerSK = LoginDetails.getCUSTOMERSK();

        AppointmentListInput appointmentListInput = new AppointmentListInput();
        appointmentListInput.setCustomerSK(mCustomerSK);
        appointmentListInput.setStatus(statusCd);
        appointmentListInput.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        appointmentListInput.setVehicleType(String.valueOf(Constants.mAppVehType));

        // The language flag is set only when a request is actually sent; with no network the
        // listener is told -6 synchronously, before this method returns.
        if (CommonCheck.isNetworkAvailable(mContext)) {
            appointmentListInput.setNeedLangaugeLabel("Y");
            CommonCheck.GetServicesUpgrade().getAppoinments(appointmentListInput).enqueue(new Callback<List_of_Appointments>() {
                @Override
                public void onResponse(Call<List_of_Appointments> call, Response<List_of_Appointments> response) {

                    // Non-200 responses are reported with the "validationfailed" text.
                    if (response.code() == 200) {
                        List_of_Appointments list_of_appointment = response.body();

                        if (list_of_appointment != null) {
                            // An empty Msg is reported with the "validationfailed" text; a null getServerMsg throws
                            // inside onResponse.
                            if (!TextUtils.isEmpty(list_of_appointment.getServerMsg().Msg)) {

                                // The server's DisplayMsg is used as a preference key, so the
                                // listener gets the locally stored text for it, or a single space
                                // if that key was never stored.
                                if (list_of_appointment.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    mITaskFinishListener.onFinished(37,list_of_appointment);
                                } else {
                                    mITaskFinishListener.onFinished(-6,
                                            mPrefsMgr.getString(list_of_appointment.getServerMsg().DisplayMsg
                                                    , " "));
                                }
                            } else {
                                mITaskFinishListener.onFinished(-6,
                                        mPrefsMgr.getString("validationfailed", " "));
                            }

                        } else {
                            // A null body shows a toast and makes no listener call, so a caller
                            // waiting on onFinished hears nothing on this path.
                            Toast.makeText(mContext, mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        mITaskFinishListener.onFinished(-6,
                                mPrefsMgr.getString("validationfailed", " "));
                    }
                }

                @Override
                public void onFailure(Call<List_of_Appointments> call, Throwable t) {
                    // Transport failures, such as a timeout, report the same -6 and text as an
                    // offline request.
                    mITaskFinishListener.onFinished(-6,
                            mPrefsMgr.getString("validationfailed", " "));
                }
            });

        } else {

            mITaskFinishListener.onFinished(-6,
                    mPrefsMgr.getString("validationfailed", " "));
        }
    }
}
