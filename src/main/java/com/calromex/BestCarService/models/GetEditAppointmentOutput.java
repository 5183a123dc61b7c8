/*
 * Packs a GetEditAppoinmentData record, its list of GetEditAppoinmentJobEntry items and a
 * ServerMessage into one result, each with a plain getter and setter.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetEditAppointmentOutput {
    private GetEditAppoinmentData AppointmentData;
    private ArrayList<GetEditAppoinmentJobEntry> JobsDetails;
    private ServerMessage ServerMsg;

    public GetEditAppoinmentData getAppointmentData() {
        return AppointmentData;
    }

    public void setAppointmentData(GetEditAppoinmentData appointmentData) {
        AppointmentData = appointmentData;
    }

    public ArrayList<GetEditAppoinmentJobEntry> getJobsDetails() {
        return JobsDetails;
    }

    /**
     * The list is stored by reference, not copied, and stays null until this setter is called.
     */
    public void setJobsDetails(ArrayList<GetEditAppoinmentJobEntry> jobsDetails) {
        JobsDetails = jobsDetails;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }
}
