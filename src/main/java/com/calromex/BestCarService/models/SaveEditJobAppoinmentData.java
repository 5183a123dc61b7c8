/*
 * Holds the values of one job appointment being saved or edited, with ids as ints and dates and
 * free text as Strings, each reached through a plain getter and setter pair. Nothing checks,
 * parses or links the fields. A setter stores exactly what it is given and the matching getter
 * returns it. Fields never set read back as 0 for ints and null for Strings, so a caller cannot
 * tell an unset id from an id of 0.
 */
package com.calromex.BestCarService.models;

public class SaveEditJobAppoinmentData {

    private String Remarks;
    private int AppointmentSK;
    /**
     * Dates are kept as text with no format enforced here, so whatever string the caller sets is
     * what later readers receive.
     */
    private String DateCreated;
    /**
     * UserModified and UserCreated are int ids, unlike the String date fields beside them, so an
     * unset user reads as 0.
     */
    private int UserModified;
    private String DateModified;
    private int UserCreated;
    private int CustomerVehicleSK;
    private int ShopSK;
    private int LoyaltySK;
    private int OfferSK;
    private String BookedBy;
    private String AppointmentDateTime;



    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(int appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public int getUserModified() {
        return UserModified;
    }

    public void setUserModified(int userModified) {
        UserModified = userModified;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public int getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(int userCreated) {
        UserCreated = userCreated;
    }

    public int getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(int customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public int getLoyaltySK() {
        return LoyaltySK;
    }

    public void setLoyaltySK(int loyaltySK) {
        LoyaltySK = loyaltySK;
    }

    public int getOfferSK() {
        return OfferSK;
    }

    public void setOfferSK(int offerSK) {
        OfferSK = offerSK;
    }

    public String getBookedBy() {
        return BookedBy;
    }

    public void setBookedBy(String bookedBy) {
        BookedBy = bookedBy;
    }

    public String getAppointmentDateTime() {
        return AppointmentDateTime;
    }

    public void setAppointmentDateTime(String appointmentDateTime) {
        AppointmentDateTime = appointmentDateTime;
    }
}
