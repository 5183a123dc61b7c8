/*
 * Carries a numeric customer key, a device id and a NeedLangaugeLabel value.
 */
package com.calromex.BestCarService.models;

public class RemoveDeviceIdInput {
    /**
     * Primitive long, so an unset key reads 0 rather than null; the type differs from the int and
     * String customer keys in other models.
     */
    private long CustomerSK;
    private String DeviceID;
    private String NeedLangaugeLabel;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public long getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(long customerSK) {
        CustomerSK = customerSK;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
}
