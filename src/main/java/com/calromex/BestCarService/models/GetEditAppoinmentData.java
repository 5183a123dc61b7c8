/*
 * Carries an appointment's data for editing: the same key, vehicle, shop, date, time and creator
 * fields as GetDetailsForEditAppointment, plus Remarks and the text fields LoyaltyCode and
 * OfferCode. Each field has one getter that returns it and one setter that overwrites it, with no
 * validation or conversion. GetEditAppointmentOutput wraps one instance together with its job
 * entries and a ServerMessage.
 */
package com.calromex.BestCarService.models;

public class GetEditAppoinmentData {
    /**
     * Remarks is free text declared apart from the other fields, which sit at the end of the
     * class; Java allows fields to be declared after the methods that use them.
     */
    private String Remarks;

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

    public int getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(int customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public int getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(int vehicleSK) {
        VehicleSK = vehicleSK;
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

    /**
     * LoyaltyCode and OfferCode are strings kept next to the int LoyaltySK and OfferSK; each pair
     * is set separately, and nothing checks that a code matches its key.
     */
    public String getLoyaltyCode() {
        return LoyaltyCode;
    }

    public void setLoyaltyCode(String loyaltyCode) {
        LoyaltyCode = loyaltyCode;
    }

    public String getOfferCode() {
        return OfferCode;
    }

    public void setOfferCode(String offerCode) {
        OfferCode = offerCode;
    }

    public String getBookedBy() {
        return BookedBy;
    }

    public void setBookedBy(String bookedBy) {
        BookedBy = bookedBy;
    }

    public int getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(int userCreated) {
        UserCreated = userCreated;
    }

    public String getUserCreatedName() {
        return UserCreatedName;
    }

    public void setUserCreatedName(String userCreatedName) {
        UserCreatedName = userCreatedName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    /**
     * The int keys default to 0 and the strings to null until set, so reading a fresh instance
     * gives 0 or null rather than an error.
     */
    private int AppointmentSK;
    private int CustomerVehicleSK;
    private int VehicleSK;
    private int ShopSK;
    private int LoyaltySK;
    private int OfferSK;
    private String Make;
    private String ModelName;
    private String ModelYear;
    private String Shop;
    /**
     * Date and time stay as unparsed strings, so a malformed value passes through here unnoticed
     * and surfaces only where it is parsed.
     */
    private String AppointmentDate;
    private String AppointmentTime;
    private String LoyaltyCode;
    private String OfferCode;
    private String BookedBy;
    private int UserCreated;
    private String UserCreatedName;
    private String DateCreated;
}
