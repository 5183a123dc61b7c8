/*
 * Loads the logged-in customer's vehicle list for the selected vehicle type and reports it to the
 * listener given at construction. The network is checked first, and only then is a request built
 * from LoginDetails and Constants.mSelectedVTSK and sent asynchronously. The result comes through
 * onFinished: 38 with the output on success, or -6 with a message otherwise. Show_Toast is a
 * separate helper that shows text on the stored context.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.widget.Toast;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.GetCustomer_Vehicle_Request;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleListTask {
    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    private PreferenceManager mPrefsMgr;

    public VehicleListTask(Context context, ITaskFinishListener iTaskFinishListener) {
        mContext = context;
        mITaskFinishListener = iTaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    public void getVehivcleList() {
        // API GetCustomerVehicleList
        if (CommonCheck.isNetworkAvailable(mContext)) {
            LoginDetails.getCUSTOMERSK();
            GetCustomer_Vehicle_Request getCustomer_vehicle_request = new GetCustomer_Vehicle_Request();
            // The request carries the customer and shop keys as text and asks for language labels
            // with "Y". It marks the device as Android and filters by whatever value
            // Constants.mSelectedVTSK holds at call time.
            getCustomer_vehicle_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
            getCustomer_vehicle_request.setNeedLangaugeLabel("Y");
            getCustomer_vehicle_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            getCustomer_vehicle_request.setDeviceType("Android");
            getCustomer_vehicle_request.setVehicleType(Constants.mSelectedVTSK);

            Call<GetVehicleListOutput> getVehicleListOutput = CommonCheck.GetServicesUpgrade().getVehicleList(getCustomer_vehicle_request);
            getVehicleListOutput.enqueue(new Callback<GetVehicleListOutput>() {
                @Override
                public void onResponse(Call<GetVehicleListOutput> call, Response<GetVehicleListOutput> response) {
                    // Any status other than 200 is reported with the "validationfailed" text; a null
                    // body or an empty server message leaves the listener without a callback.
                    if (response.code() == 200) {
                        GetVehicleListOutput output = response.body();
                        if (output != null && !output.getServerMsg().Msg.isEmpty()) {
                            if (output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                mITaskFinishListener.onFinished(38,output);

                            } else {
                                // Unlike SpecificationTask, this passes the server's display
                                // message to the listener as it is, rather than using it as a
                                // preference key.
                                mITaskFinishListener.onFinished(-6, output.getServerMsg().getDisplayMsg());
                            }
                        }
                    } else {
                        mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));
                    }
                }

                @Override
                public void onFailure(Call<GetVehicleListOutput> call, Throwable t) {
                    // Transport failures, such as a timeout or an unreachable host, get the same
                    // -6 "validationfailed" reply as non-200 statuses, so the listener cannot tell
                    // them apart.
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", " "));
                }
            });
        } else {
            // Without a network the request is never built or sent. The listener gets -6 with the
            // "verifyint" text, or a single space if that key is unset.
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("verifyint", " "));
        }
    }

    /**
     * Shows msg briefly through the context given at construction. Toast must run on a thread with
     * a Looper, normally the main thread.
     */
    public void Show_Toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
