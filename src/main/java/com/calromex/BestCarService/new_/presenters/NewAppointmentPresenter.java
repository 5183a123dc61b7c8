/*
 * Loads the customer's vehicle list for the new-appointment screen through NewAppointmentTask and
 * relays the results to the view. The listener passes codes 1, 2, 3 and 43 to New_AppoinmentResult
 * with their response, sends 45 with a null payload, and reports anything else as error -1. When
 * starting the request throws, a short Toast is shown instead of calling the view.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;
import android.widget.Toast;

import cn.daldaria.common.app.SystemManager;

import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.NewAppointmentTask;
import com.calromex.BestCarService.new_.views.IViews;

public class NewAppointmentPresenter implements IPresenters.INewAppoinmentPresenter {
    IViews.New_Appointment appointment;
    ITaskFinishListener iTaskFinishListener;
    PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
    public NewAppointmentPresenter(IViews.New_Appointment new_Appointment){
        appointment = new_Appointment;
        iTaskFinishListener = new ITaskFinishListener() {
            @Override
            public void onFinished(int responseCode, Object response) {
                // Each success code is forwarded unchanged. For example, code 45 produces
                // New_AppoinmentResult(45, null) and drops the response that came with it.
                if(responseCode==1)
                    appointment.New_AppoinmentResult(1,response);
                else if(responseCode==2)
                    appointment.New_AppoinmentResult(2,response);
                else if(responseCode==3)
                    appointment.New_AppoinmentResult(3,response);
                else if(responseCode == 43)
                    appointment.New_AppoinmentResult(43,response);

                else if (responseCode==45)
                    appointment.New_AppoinmentResult(45,null);

                else
                    appointment.New_Appointment_Error(-1, (String) response);
            }
        };
    }


    @Override
    public void getCustumerVehicleList(Context context) {
        NewAppointmentTask vehicleList = new NewAppointmentTask(context,iTaskFinishListener);
        try{
            vehicleList.getCustumerVehicleList();
        }
        catch (Exception e){
            e.printStackTrace();
            // The failure goes to a Toast rather than to New_Appointment_Error, so the view itself
            // is not told.
            Show_Toast_View(mPrefsMgr.getString("validationfailed"," "));
        }


    }
/**
 * Takes its context from SystemManager rather than from a caller, so only the message is needed.
 */
public void Show_Toast_View(String m){
    Toast.makeText(SystemManager.getContext(), m, Toast.LENGTH_SHORT).show();

}
}
