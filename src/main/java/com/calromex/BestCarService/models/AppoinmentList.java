/*
 * Flat, mutable record of one appointment: shop, vehicle, status, dates, audit fields and the jobs
 * attached to it. Every scalar value is a String, including keys, dates, years and odometer
 * readings, so nothing is parsed or range-checked here and an absent value is simply null. Each
 * field is public and also has a getter and setter. Both routes read and write the same field, so
 * the setters add no checks.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class AppoinmentList {
    /**
     * Held alongside AppointmentSK; the class keeps both as separate strings and never derives one
     * from the other.
     */
    public String AppointmentID ;
    /**
     * Date and time are separate strings here, and no code joins them or checks their format.
     */
    public String AppointmentDate;
    public String AppointmentTime;
    public String Shop;
    public String Make;
    public String ModelName;
    public String LicencePlateNo;
    public String Remarks;
    /**
     * Status code and description are stored independently, so nothing keeps them consistent with
     * each other.
     */
    public String StatusCode;
    public String StatusDesc;
    public String ShowTime;
    public String AppointmentSK;
    public String DateCreated;
    /**
     * Optional links such as this offer key and LoyaltySK are strings, so an unset one stays null
     * rather than becoming zero.
     */
    public String OfferSK;
    public String NextServiceDate;
    public String AnnualInspectionDate;
    public String ModelYear;
    public String CustomerVehicleSK;
    public String LoyaltySK;
    public String ShopSK;
    /**
     * A reading kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric content.
     */
    public String OdometerReading;
    public String BookedBy;
    /**
     * Both VehicleSK and CustomerVehicleSK are kept, and this class does not tie one to the other.
     */
    public String VehicleSK;
    public String UserCreated;
    /**
     * StatusModifier, StatusModifierName and StatusModifiedDate are each set separately, with no
     * check that they agree.
     */
    public String StatusModifier;
    public String StatusModifierName;
    public String UserCreatedType;
    public String StatusModifiedDate;
    public String ApptJobDetailsSK;
    /**
     * Refers to the top-level AppJobEntry class of this package. The field shares that name, which
     * Java allows because the type argument is read as a type.
     */
    public ArrayList<AppJobEntry> AppJobEntry;

    /**
     * A single string kept next to the job list; nothing checks it against the jobs' keys.
     */
    public String getApptJobDetailsSK() {
        return ApptJobDetailsSK;
    }

    public void setApptJobDetailsSK(String apptJobDetailsSK) {
        ApptJobDetailsSK = apptJobDetailsSK;
    }

    /**
     * Returns the stored list itself rather than a copy, or null when never set, so edits through
     * it change this record.
     */
    public ArrayList<AppJobEntry> getAppJobEntry() {
        return AppJobEntry;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setAppJobEntry(ArrayList<AppJobEntry> appJobEntry) {
        AppJobEntry = appJobEntry;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public void setLicencePlateNo(String licencePlateNo) {
        LicencePlateNo = licencePlateNo;
    }

    public String getOfferSK() {
        return OfferSK;
    }

    public void setOfferSK(String offerSK) {
        OfferSK = offerSK;
    }

    public String getNextServiceDate() {
        return NextServiceDate;
    }

    public void setNextServiceDate(String nextServiceDate) {
        NextServiceDate = nextServiceDate;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(String vehicleSK) {
        VehicleSK = vehicleSK;
    }

    public String getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(String userCreated) {
        UserCreated = userCreated;
    }

    public String getAnnualInspectionDate() {
        return AnnualInspectionDate;
    }

    public void setAnnualInspectionDate(String annualInspectionDate) {
        AnnualInspectionDate = annualInspectionDate;
    }

    public String getStatusModifier() {
        return StatusModifier;
    }

    public void setStatusModifier(String statusModifier) {
        StatusModifier = statusModifier;
    }

    public String getLoyaltySK() {
        return LoyaltySK;
    }

    public void setLoyaltySK(String loyaltySK) {
        LoyaltySK = loyaltySK;
    }

    public String getOdometerReading() {
        return OdometerReading;
    }

    public void setOdometerReading(String odometerReading) {
        OdometerReading = odometerReading;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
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

    public String getShop() {
        return Shop;
    }

    public void setShop(String shop) {
        Shop = shop;
    }

    public String getUserCreatedType() {
        return UserCreatedType;
    }

    public void setUserCreatedType(String userCreatedType) {
        UserCreatedType = userCreatedType;
    }

    public String getAppointmentID() {
        return AppointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        AppointmentID = appointmentID;
    }

    public String getStatusModifiedDate() {
        return StatusModifiedDate;
    }

    public void setStatusModifiedDate(String statusModifiedDate) {
        StatusModifiedDate = statusModifiedDate;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public String getStatusModifierName() {
        return StatusModifierName;
    }

    public void setStatusModifierName(String statusModifierName) {
        StatusModifierName = statusModifierName;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }
}
