/*
 * Carries a customer key, a chosen preferred location and a NeedLangaugeLabel value, all strings
 * stored and returned as given.
 */
package com.calromex.BestCarService.models;

public class PreferredLocation_Request {
    private String NeedLangaugeLabel;
    private String CustomerSK;
    /**
     * Held as free text; nothing here checks it against any shop or branch key.
     */
    private String PreferredLocation;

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

    public String getPreferredLocation() {
        return PreferredLocation;
    }

    public void setPreferredLocation(String preferredLocation) {
        PreferredLocation = preferredLocation;
    }
}
