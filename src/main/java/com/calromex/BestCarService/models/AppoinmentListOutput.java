/*
 * Mutable appointment record in which every key field is a primitive long, while dates, times and
 * user fields stay strings. A long field cannot hold null, so an unset key reads as 0. Callers
 * therefore cannot tell a missing LoyaltySK, OfferSK or PackageSK from one set to 0. Accessors
 * store and return values unchanged, with no range or format checks.
 */
package com.calromex.BestCarService.models;

public class AppoinmentListOutput {
 private long AppointmentSK ;

 private long CustomerVehicleSK;

 private long ShopSK;

 /**
  * Date and time are kept as two unparsed strings, unlike the single combined value in
  * AppointmentData.
  */
 private String AppointmentDate;

 private String AppointmentTime;

 private long LoyaltySK;

 private long OfferSK;

 /**
  * PackageSK appears here but has no counterpart in AppoinmentList or AppointmentData.
  */
 private long PackageSK;

 private String BookedBy;

 private String DateCreated;

 /**
  * UserModified and UserCreated are strings here, while AppointmentData stores the same-named
  * fields as long values.
  */
 private String UserModified;

 private String DateModified;

 private String UserCreated;

    public long getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(long appointmentSK) {
        AppointmentSK = appointmentSK;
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

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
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

    public long getPackageSK() {
        return PackageSK;
    }

    public void setPackageSK(long packageSK) {
        PackageSK = packageSK;
    }

    public String getBookedBy() {
        return BookedBy;
    }

    public void setBookedBy(String bookedBy) {
        BookedBy = bookedBy;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getUserModified() {
        return UserModified;
    }

    public void setUserModified(String userModified) {
        UserModified = userModified;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public String getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(String userCreated) {
        UserCreated = userCreated;
    }
}
