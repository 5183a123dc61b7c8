/*
 * Carries a customer key, a NeedLangaugeLabel value and ImageData, each stored as the String it is
 * given.
 */
package com.calromex.BestCarService.models;

public class Profile_Upd_Request {
    private String NeedLangaugeLabel;
    private String CustomerSK;
    /**
     * One String of whatever content the caller puts in; no size limit or format check is applied
     * here.
     */
    private String ImageData;

    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String imageData) {
        ImageData = imageData;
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
