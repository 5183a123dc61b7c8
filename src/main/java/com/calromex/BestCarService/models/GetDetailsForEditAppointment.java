/*
 * Carries one appointment's editable details as plain mutable fields, each with one getter and one
 * setter: keys for the appointment, customer vehicle, shop, vehicle, loyalty and offer, plus the
 * vehicle's make, model and year, the shop name, the booking date and time, and who created it. No
 * accessor validates, converts or copies anything; each setter overwrites its field and each
 * getter returns it as stored. GetDetailsForEditAppointmentOutput wraps one instance together with
 * a list of job entries and a ServerMessage.
 */
package com.calromex.BestCarService.models;

public class GetDetailsForEditAppointment {
    /**
     * Every int key starts at 0 and every String at null until its setter runs, so a 0 here can
     * mean either never set or a stored 0.
     */
    private int AppointmentSK;
    private int CustomerVehicleSK;
    private int ShopSK;
    private int VehicleSK;
    /**
     * Date and time are two separate strings with no parsing or format check; they come back
     * exactly as stored, so any combining or comparing is left to whoever reads them.
     */
    private String AppointmentDate;
    private String AppointmentTime;
    private String Make;
    private String ModelName;
    private String ModelYear;
    private String Shop;
    private int LoyaltySK;
    private int OfferSK;
    /**
     * BookedBy is free text held apart from UserCreated and UserCreatedName; nothing here keeps
     * the three in step.
     */
    private String BookedBy;
    private int UserCreated;
    private String UserCreatedName;
    private String DateCreated;

    public int getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(int appointmentSK) {
        AppointmentSK = appointmentSK;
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

    public int getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(int vehicleSK) {
        VehicleSK = vehicleSK;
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

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getShop() {
        return Shop;
    }

    public void setShop(String shop) {
        Shop = shop;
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

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getUserCreatedName() {
        return UserCreatedName;
    }

    public void setUserCreatedName(String userCreatedName) {
        UserCreatedName = userCreatedName;
    }

    public int getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(int userCreated) {
        UserCreated = userCreated;
    }
}
