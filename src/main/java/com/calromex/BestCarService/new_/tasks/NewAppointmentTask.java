/*
 * Loads the logged-in customer's vehicle list for the current shop and reports it to an
 * ITaskFinishListener. getCustumerVehicleList builds the request from LoginDetails and enqueues it
 * through Retrofit. The reply is mapped to codes: 1 with the full response when the server says
 * SUCCESS and a vehicle list is present, -1 with a localized server message for any other
 * non-empty message, and -6 with the "validationfailed" text for a non-200 status or a network
 * failure.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.CustVehiclelist;
import com.calromex.BestCarService.models.GetCustVehicleListOutput;
import com.calromex.BestCarService.models.GetCustomer_Vehicle_Request;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAppointmentTask {

    Context mContext;
    ArrayList<CustVehiclelist> custVehiclelists;
    ITaskFinishListener miTaskFinishListener;
    private PreferenceManager mPrefsMgr;

    public NewAppointmentTask(Context context, ITaskFinishListener iTaskFinishListener){
        miTaskFinishListener=iTaskFinishListener;
        mContext=context;
        mPrefsMgr= PreferenceManager.getInstance();
    }

    /**
     * There is no try/catch, so an exception raised while building or enqueuing the request
     * propagates to the caller.
     */
    public void getCustumerVehicleList() throws Exception{

        final int VEHICLELIST_LOAD_SUCCESS=1;
        final int VEHICLELIST_VEHICLES_EMPTY=1;
        final int VEHICLELIST_LOAD_EXFAIL=-1;
        int t_customerSK=LoginDetails.getCUSTOMERSK();
        GetCustomer_Vehicle_Request getCustomer_vehicle_request=new GetCustomer_Vehicle_Request();
        // The customer and shop keys are sent as decimal strings. For example, customer key 57
        // becomes "57".
        getCustomer_vehicle_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        getCustomer_vehicle_request.setNeedLangaugeLabel("Y");
        getCustomer_vehicle_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        CommonCheck.GetServicesUpgrade().getCustumerVehicleList(getCustomer_vehicle_request).enqueue(new Callback<GetCustVehicleListOutput>() {
            @Override
            public void onResponse(Call<GetCustVehicleListOutput> call, Response<GetCustVehicleListOutput> response) {
                if(response.code()==200){
                    GetCustVehicleListOutput getCustVehicleListOutput=response.body();
                    if(getCustVehicleListOutput!= null){
                        if(getCustVehicleListOutput.getServerMsg().getMsg().isEmpty()){

                        }
                        else{
                            if(getCustVehicleListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                                if(getCustVehicleListOutput.getCustVehiclesList()!= null){
                                    // A filled list and an empty list are both reported with the
                                    // response object, so the listener can inspect
                                    // getCustVehiclesList() itself.
                                    if(getCustVehicleListOutput.getCustVehiclesList().size()>0){
                                        miTaskFinishListener.onFinished(VEHICLELIST_LOAD_SUCCESS,getCustVehicleListOutput);
                                    }
                                    else {
                                        miTaskFinishListener.onFinished(VEHICLELIST_VEHICLES_EMPTY,getCustVehicleListOutput);
                                    }
                                }
                            }
                            else {
                                // The server's display message serves as the preference key for
                                // the localized text that is passed on.
                                miTaskFinishListener.onFinished(VEHICLELIST_LOAD_EXFAIL, mPrefsMgr.getString(getCustVehicleListOutput.getServerMsg().getDisplayMsg()," "));
                            }
                        }
                    }
                }
                else {
                    // A non-200 status, for example 500, is reported as -6 with the generic text.
                    miTaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
                }

            }

            @Override
            public void onFailure(Call<GetCustVehicleListOutput> call, Throwable t) {
                miTaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
            }
        });
    }


}
