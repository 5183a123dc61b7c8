/*
 * Request for an offer list: shop key, customer key, device type and the NeedLangaugeLabel switch,
 * all private Strings. Even the switch is text, so no value is interpreted here. Each setter
 * stores its argument unchanged, and unset fields read as null.
 */
package com.calromex.BestCarService.models;

public class ListOfOffers_Request {

    private String ShopSK;
    private String NeedLangaugeLabel;
    private String CustomerSK;
    private String DeviceType;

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

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

}
