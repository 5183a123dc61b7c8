/*
 * Connects an appointments screen to AppointmentTask. Appointments builds a new task on each call,
 * sharing one listener, and the listener routes the finished response to the view. Code 37 goes to
 * AppointmentsResult; every other code is reported as error -6, with the response cast to String.
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.tasks.AppointmentTask;
import com.calromex.BestCarService.new_.views.IViews;

public class AppointmentPresenter implements IPresenters.IAppointments {
    IViews.Appointments mview;
    ITaskFinishListener miTaskFinishListener;

    public AppointmentPresenter(
            IViews.Appointments mView) {
        this.mview =mView ;
        miTaskFinishListener = new ITaskFinishListener() {
            @Override
            public void onFinished(int responseCode, Object response) {




                // Any code other than 37 is replaced by -6. For the cast to succeed, such
                // responses must carry a String.
                if(responseCode==37)
                    mview.AppointmentsResult(37 , response) ;
                else
                    mview.Error(-6, (String) response);


            }
        };
    }



    @Override
    public void Appointments(Context mContext, String Id) {
        AppointmentTask appointmentTask = new AppointmentTask(mContext, miTaskFinishListener);
        try{
            // An exception thrown while starting the request is printed and swallowed, so the view
            // receives no Error call on this path.
            appointmentTask.getAppoinments(Id);  }
        catch (  Exception e){
            e.printStackTrace();
        }
    }
}
