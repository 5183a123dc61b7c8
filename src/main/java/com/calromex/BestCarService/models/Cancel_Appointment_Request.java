/*
 * Carries a cancellation request: customer and appointment keys, a reason, comments and the
 * NeedLangaugeLabel value, all as strings.
 */
package com.calromex.BestCarService.models;

public class Cancel_Appointment_Request {
    private String CustomerSK;

    /**
     * Text here, while CancelAppoinmentInput keeps AppointmentSK as an int, so moving a key
     * between them needs Integer.parseInt or String.valueOf. parseInt throws NumberFormatException
     * on non-numeric text.
     */
    private String AppointmentSK;

    private String Reason;

    private String Comments;

    private String NeedLangaugeLabel;

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
