/*
 * Pairs a server message with one appointment record, both private and reached only through plain
 * accessors that store and return references unchanged.
 */
package com.calromex.BestCarService.models;

public class GetAppointmentByServiceOutput {

    private ServerMessage ServerMsg;
    private AddAppoinmentInput AppointmentData;

    public AddAppoinmentInput getAppointmentData() {
        return AppointmentData;
    }

    public void setAppointmentData(AddAppoinmentInput appointmentData) {
        AppointmentData = appointmentData;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }

}
