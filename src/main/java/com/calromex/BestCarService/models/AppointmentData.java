/*
 * Mutable appointment record that stores every key and both user fields as primitive long, so
 * unset values read as 0 rather than null. The odometer, date-time, remarks and booking fields
 * stay strings. Accessors assign and return values unchanged, with no range, format or consistency
 * checks.
 */
package com.calromex.BestCarService.models;

public class AppointmentData {
    private long AppointmentSK;
    private long CustomerVehicleSK;
    private long ShopSK;
    private long LoyaltySK;
    /**
     * Text rather than a number, so a caller that needs arithmetic must parse it and handle null.
     */
    private String OdometerReading;
    private long OfferSK;
    /**
     * A single combined date-time string, whereas AppoinmentList and AppoinmentListOutput split
     * date and time into two fields. Nothing here parses or formats it.
     */
    private String AppointmentDateTime;
    private String BookedBy;
    private String Remarks;
    private String DateCreated;
    /**
     * UserModified and UserCreated are numeric here, though AppoinmentListOutput holds same-named
     * fields as strings. A value of 0 means either never set or set to 0.
     */
    private long UserModified;
    private String DateModified;
    private long UserCreated;

    public String getOdometerReading() {
        return OdometerReading;
    }

    public void setOdometerReading(String odometerReading) {
        OdometerReading = odometerReading;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public long getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(long appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public long getUserModified() {
        return UserModified;
    }

    public void setUserModified(long userModified) {
        UserModified = userModified;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public long getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(long userCreated) {
        UserCreated = userCreated;
    }

    public long getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(long customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public long getShopSK() {
        return ShopSK;
    }

    public void setShopSK(long shopSK) {
        ShopSK = shopSK;
    }

    public long getLoyaltySK() {
        return LoyaltySK;
    }

    public void setLoyaltySK(long loyaltySK) {
        LoyaltySK = loyaltySK;
    }

    public long getOfferSK() {
        return OfferSK;
    }

    public void setOfferSK(long offerSK) {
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
