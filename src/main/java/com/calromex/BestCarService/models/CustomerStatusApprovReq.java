/*
 * Carries a status approval request as strings: CustomerSK, ShopSk, AppointmentSK, DeviceType and
 * NeedLangaugeLabel, each stored and returned unchanged.
 */
package com.calromex.BestCarService.models;

public class CustomerStatusApprovReq {

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    private String CustomerSK;

    /**
     * Spelled ShopSk with a lowercase k, so its accessors are getShopSk and setShopSk, unlike
     * getShopSK in CustomerApprove. Code moving values between the two must map the names by hand.
     */
    public String getShopSk() {
        return ShopSk;
    }

    public void setShopSk(String shopSk) {
        ShopSk = shopSk;
    }

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    private String ShopSk;


    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String NeedLangaugeLabel) {
        this.NeedLangaugeLabel = NeedLangaugeLabel;
    }

    private String DeviceType;
    private String NeedLangaugeLabel ;
    private String AppointmentSK;
}
