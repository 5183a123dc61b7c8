/*
 * Request inputs: an int customer key plus a string shop key, vehicle type, status and
 * language-label setting, all stored by setters without checks.
 */
package com.calromex.BestCarService.models;

public class AppointmentListInput {
    /**
     * An int, so an unset key reads as 0 and values beyond the int range cannot be held;
     * AppointmentAdvisor_Request keeps CustomerSK as a string.
     */
    private int CustomerSK ;
    private String VehicleType;

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    private String ShopSK ;

    private String NeedLangaugeLabel;

   private String Status;

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

}
