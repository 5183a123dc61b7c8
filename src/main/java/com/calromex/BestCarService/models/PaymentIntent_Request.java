package com.calromex.BestCarService.models;

/**
 * Body of CreatePaymentIntent and StripeCards. For StripeCards, Source with IsDelete "1" removes
 * that card.
 */
public class PaymentIntent_Request {
    private String AppointmentSK;
    private String DeviceType;
    private String Source;
    private String IsDelete;

    public void setAppointmentSK(String appointmentSK) { AppointmentSK = appointmentSK; }

    public void setDeviceType(String deviceType) { DeviceType = deviceType; }

    public void setSource(String source) { Source = source; }

    public void setIsDelete(String isDelete) { IsDelete = isDelete; }
}
