/*
 * Callback that receives a parent schedule position and a child schedule position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface AppointmentList_Onclick {
    void onMethodCallback(int parentschedulePos,int childschedulePos);
}
