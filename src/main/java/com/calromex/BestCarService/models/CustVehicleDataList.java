/*
 * Describes one customer vehicle with text details (picture, plate, color, engine number, VIN) and
 * three int keys. Values pass through getters and setters unchanged.
 */
package com.calromex.BestCarService.models;

public class CustVehicleDataList {

    /**
     * String fields such as this one default to null until their setters run.
     */
    private String VehiclePicture;
    /**
     * The three keys are primitive ints, so an unset key reads as 0 rather than null, and a caller
     * cannot tell a zero key from one never set.
     */
    private int CustomerVehicleSK;
    private int CustomerSK;
    private int VehicleSK;
    private String LicencePlateNo;
    private String Color;
    private String EngineNo;
    private String VIN;

    public String getVehiclePicture() {
        return VehiclePicture;
    }

    public void setVehiclePicture(String VehiclePicture) {
        this.VehiclePicture = VehiclePicture;
    }

    public int getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(int CustomerVehicleSK) {
        this.CustomerVehicleSK = CustomerVehicleSK;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int CustomerSK) {
        this.CustomerSK = CustomerSK;
    }

    public int getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(int VehicleSK) {
        this.VehicleSK = VehicleSK;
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
}
