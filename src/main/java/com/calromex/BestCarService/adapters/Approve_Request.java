/*
 * Holds three string values, ParentShopSK, CustomerSK and NeedLangaugeLabel, behind plain getters
 * and setters that store and return each value exactly as given, with no checks, so any of them
 * may be null until set.
 */
package com.calromex.BestCarService.adapters;

public class Approve_Request {
    private String ParentShopSK;
    private  String CustomerSK;
    private String NeedLangaugeLabel;

    public String getParentShopSK() {
        return ParentShopSK;
    }

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
