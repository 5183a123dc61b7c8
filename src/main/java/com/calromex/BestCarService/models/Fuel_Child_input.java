/*
 * Carries one customer vehicle's identity and description: the owning customer, the vehicle and
 * group keys, make, model, year, picture, plate, colour, engine number, VIN and trim. Every field
 * is public and also has a plain getter and setter. Neither path validates, converts or copies
 * anything, so a value set one way is read back unchanged the other way.
 */
package com.calromex.BestCarService.models;

public class Fuel_Child_input {
public String CustomerVehicleSK;
/**
 * CustomerSK is the only int here; every other field is a String. A new instance therefore holds 0
 * here but null in every other field.
 */
public int CustomerSK;
public String CustomerName;
public String BTGroupSK;
public String VehicleSK;
public String Make;
public String ModelName;
public String ModelYear;
public String VehiclePicture;
public String LicencePlateNo;
public String Color;
public String EngineNo;
public String VIN;
public String ModelTrim;

    public String getBTGroupSK() {
        return BTGroupSK;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setBTGroupSK(String BTGroupSK) {
        this.BTGroupSK = BTGroupSK;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        // No this is needed because the parameter differs from the field in case, and Java names
        // are case-sensitive. No range check is made, so negative or zero keys are stored as
        // given.
        CustomerSK = customerSK;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public String getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(String vehicleSK) {
        VehicleSK = vehicleSK;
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

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String vehiclePicture) {
        VehiclePicture = vehiclePicture;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public void setLicencePlateNo(String licencePlateNo) {
        LicencePlateNo = licencePlateNo;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * As in setBTGroupSK, the parameter shadows the field exactly, so this.VIN is what makes the
     * write reach the object.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getModelTrim() {
        return ModelTrim;
    }

    public void setModelTrim(String modelTrim) {
        ModelTrim = modelTrim;
    }
}
