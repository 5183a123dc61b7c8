/*
 * Describes one customer vehicle entirely as strings: keys, year, make, model and trim names,
 * color, plate, VIN, picture, engine number, VehiclePartnerID, and service and inspection dates.
 * Every field is public, so code may read or write it directly as well as through the accessors,
 * and both routes reach the same storage. No value is parsed or checked, so keys and dates hold
 * whatever text was set, and unset fields are null.
 */
package com.calromex.BestCarService.models;

public class CustVehiclelist {

    /**
     * Keys are strings here, unlike the int keys in CustVehicleDataList, so a missing key shows as
     * null instead of 0.
     */
    public String CustomerVehicleSK;
    /**
     * Year and ModelYear are separate fields, and setting one leaves the other untouched. The same
     * holds for Model, ModelName, Trim and ModelTrim.
     */
    public String Year;
    public String Make;
    public String Model;
    public String Trim;
    public String Color;
    public String LicencePlateNo;
    public String VIN;
    public String VehiclePicture;
    public String ModelName;
    public String ModelTrim;
    public String CustomerSK;
    public String EngineNo;
    public String VehiclePartnerID;

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getVehiclePartnerID() {
        return VehiclePartnerID;
    }

    public void setVehiclePartnerID(String vehiclePartnerID) {
        VehiclePartnerID = vehiclePartnerID;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String vehiclePicture) {
        VehiclePicture = vehiclePicture;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getTrim() {
        return Trim;
    }

    public void setTrim(String trim) {
        Trim = trim;
    }

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String CustomerSK) {
        this.CustomerSK = CustomerSK;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    /**
     * The parameter is named LicenseNo, but it is written to LicencePlateNo, so getLicencePlateNo
     * returns it.
     */
    public void setLicencePlateNo(String LicenseNo) {
        this.LicencePlateNo = LicenseNo;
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

    /**
     * Declared between the accessors but public like the fields above, so it can also be set
     * directly.
     */
    public String NextServiceDate;

    public String getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(String vehicleSK) {
        VehicleSK = vehicleSK;
    }

    public String VehicleSK;
    public String ModelYear;


    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String CustomerVehicleSK) {
        this.CustomerVehicleSK = CustomerVehicleSK;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getAnnualInspectionDate() {
        return AnnualInspectionDate;
    }

    public void setAnnualInspectionDate(String annualInspectionDate) {
        AnnualInspectionDate = annualInspectionDate;
    }

    public String getModelTrim() {
        return ModelTrim;
    }

    public void setModelTrim(String modelTrim) {
        ModelTrim = modelTrim;
    }

    public String AnnualInspectionDate;

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }
}
