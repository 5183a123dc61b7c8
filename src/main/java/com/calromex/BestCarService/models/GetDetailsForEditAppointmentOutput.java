/*
 * Bundles an appointment detail record, its job entries and a ServerMessage into one result
 * object, each reached through a plain getter and setter.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetDetailsForEditAppointmentOutput {
    public GetDetailsForEditAppointment getAppointmentData() {
        return AppointmentData;
    }

    public void setAppointmentData(GetDetailsForEditAppointment appointmentData) {
        AppointmentData = appointmentData;
    }

    public ArrayList<GetDetailsForEditAppointmentJobEntry> getJobsDetails() {
        return JobsDetails;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes through either
     * reference show in both; unset, the getter returns null.
     */
    public void setJobsDetails(ArrayList<GetDetailsForEditAppointmentJobEntry> jobsDetails) {
        JobsDetails = jobsDetails;
    }

    private ArrayList<GetDetailsForEditAppointmentJobEntry> JobsDetails;
    private GetDetailsForEditAppointment AppointmentData;
    private ServerMessage ServerMsg;

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }

}
