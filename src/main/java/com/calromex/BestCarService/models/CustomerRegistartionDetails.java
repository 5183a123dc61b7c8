/*
 * Gathers what a customer registration carries: contact details plus vehicle picture, plate,
 * color, engine number and VIN as strings, and numeric CustomerSK and VehicleSK keys. Each is read
 * and written through an accessor pair with no checks.
 */
package com.calromex.BestCarService.models;

public class CustomerRegistartionDetails  {

    private String FirstName;
    private String LastName;
    private String HomePhoneNo;
    private String MobileNo;
    private String EmailID;
    /**
     * String fields such as this one start as null and are stored unchanged by their setters.
     */
    private String VehiclePicture;
    private String LicencePlateNo;
    private String Color;
    private String EngineNo;
    private String VIN;
    /**
     * Primitive int, so it reads 0 until set and is never null.
     */
    private int CustomerSK;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getHomePhoneNo() {
        return HomePhoneNo;
    }

    public void setHomePhoneNo(String HomePhoneNo) {
        this.HomePhoneNo = HomePhoneNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public long getVehicleSK() {
        return VehicleSK;
    }

    /**
     * The field is a long but this setter takes an int, so only values from -2147483648 to
     * 2147483647 can be stored through it. For example, setVehicleSK(42) widens to 42L, and
     * getVehicleSK returns 42.
     */
    public void setVehicleSK(int VehicleSK) {
        this.VehicleSK = VehicleSK;
    }

    /**
     * Declared after its accessors; it defaults to 0L until set.
     */
    private long VehicleSK;

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String VehiclePicture) {
        this.VehiclePicture = VehiclePicture;
    }

    public String getLicencePlateNo() {
        return LicencePlateNo;
    }

    public void setLicencePlateNo(String LicencePlateNo) {
        this.LicencePlateNo = LicencePlateNo;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String EngineNo) {
        this.EngineNo = EngineNo;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int CustomerSK) {
        this.CustomerSK = CustomerSK;
    }
}
