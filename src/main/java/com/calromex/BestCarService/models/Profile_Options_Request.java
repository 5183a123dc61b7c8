/*
 * Groups a name with customer, shop and parent shop keys plus a NeedLangaugeLabel value, each a
 * String behind plain accessors. A value never set reads as null.
 */
package com.calromex.BestCarService.models;

public class Profile_Options_Request {
    private String Name;
    private String CustomerSK;
    private String ShopSK;
    public String demo;
    private String NeedLangaugeLabel;
    /**
     * Independent of ShopSK; setting one key does not touch the other, so callers fill each one
     * they need.
     */
    private String ParentShopSK;

    public String getParentShopSK() {
        return ParentShopSK;
    }

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
