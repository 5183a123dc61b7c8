/*
 * Describes a customer's vehicle as strings: body type keys and name, model trim and name, color,
 * creation date, VehicleSK, VIN, make, model year, plate and image data. Each field is private and
 * reached through a getter and setter that store and return it unchanged, and anything unset reads
 * as null.
 */
package com.calromex.BestCarService.models;

public class CustomerVehicle  {

    /**
     * BTGroupSK and BodyTypeSK are separate keys; setting one leaves the other untouched.
     */
    private String BTGroupSK;
    /**
     * Exposed through getBTName and setBTName rather than accessors named after the field.
     * Property names taken from bean accessors therefore show BTName, not BodyTypeName.
     */
    private String BodyTypeName;
    private String ModelTrim;
    private String ModelName;
    private String Color;
    /**
     * DateCreated is plain text with no enforced date format.
     */
    private String DateCreated;
    private String VehicleSK;
    private String VIN;
    private String Make;
    private String ModelYear;
    private String LicencePlateNo;
    private String VehicleImageData;

    public String getBodyTypeSK() {
        return BodyTypeSK;
    }

    public void setBodyTypeSK(String bodyTypeSK) {
        BodyTypeSK = bodyTypeSK;
    }

    private String BodyTypeSK;

    public String getBTGroupSK() {
        return BTGroupSK;
    }

    public void setBTGroupSK(String BTGroupSK) {
        this.BTGroupSK = BTGroupSK;
    }

    public String getBTName() {
        return BodyTypeName;
    }

    public void setBTName(String BTName) {
        this.BodyTypeName = BTName;
    }

    public String getModelTrim() {
        return ModelTrim;
    }

    public void setModelTrim(String ModelTrim) {
        this.ModelTrim = ModelTrim;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    public String getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(String VehicleSK) {
        this.VehicleSK = VehicleSK;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String Make) {
        this.Make = Make;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String ModelYear) {
        this.ModelYear = ModelYear;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public void setLicencePlateNo(String LicencePlateNo) {
        this.LicencePlateNo = LicencePlateNo;
    }

    /**
     * Image content is kept as text; nothing here checks its format or size.
     */
    public String getVehicleImageData() {
        return VehicleImageData;
    }

    public void setVehicleImageData(String vehicleImageData) {
        VehicleImageData = vehicleImageData;
    }
}
