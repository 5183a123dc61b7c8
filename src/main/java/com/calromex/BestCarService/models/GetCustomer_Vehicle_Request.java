/*
 * Request data for fetching a customer's vehicles: customer key, device type, language-label flag,
 * vehicle type and shop key. All are Strings, unlike the int CustomerSK in GETLISTOFFUELINPUT.
 * Every field is public and also has a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class GetCustomer_Vehicle_Request {
    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    /**
     * The customer key is text here, so no numeric range applies and an unset value is null rather
     * than 0.
     */
    public String CustomerSK;
    public String DeviceType;
    public String NeedLangaugeLabel;

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String VehicleType;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    /**
     * ShopSK is a String here but an int in GetAnimationByPartIDExtAPIRequest, so copying between
     * them needs conversion.
     */
    public String ShopSK;
}
