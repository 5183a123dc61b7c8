package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to GetAppointmentHoursList: the hours of a day, each flagged IsAvailable "1" or not.
 */
public class TimeModel {
    private ServerMsg ServerMsg;
    private ArrayList<Hour> AppointmentHours;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<Hour> getAppointmentHours() { return AppointmentHours; }
}
