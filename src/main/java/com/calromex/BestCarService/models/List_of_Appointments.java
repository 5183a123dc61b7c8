package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to AppointmentsOfACustomer: the appointments plus the cancel reasons and the Show* flags
 * ("1" shows) of the customer's shop.
 */
public class List_of_Appointments {
    private ServerMsg ServerMsg;
    private String StartDay;
    private String[] CancelReason;
    private String ShowOffer;
    private String ShowOdometer;
    private String ShowServiceAdvisor;
    private ArrayList<VehicleAppointmentList> VehicleAppointmentList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public String getStartDay() { return StartDay; }

    public String[] getCancelReason() { return CancelReason; }

    public String getShowOffer() { return ShowOffer; }

    public String getShowOdometer() { return ShowOdometer; }

    public String getShowServiceAdvisor() { return ShowServiceAdvisor; }

    public ArrayList<VehicleAppointmentList> getVehicleAppointmentList() { return VehicleAppointmentList; }

    /**
     * The appointment model itself; the list screens pass an entry on as JSON, which the booking
     * and view screens read back as the top-level VehicleAppointmentList.
     */
    public static class VehicleAppointmentList extends com.calromex.BestCarService.models.VehicleAppointmentList {
    }
}
