/*
 * Carries a date string, a shop key and a language-label flag as plain fields with no checks or
 * conversion.
 */
package com.calromex.BestCarService.models;

public class dateInputModel {

    private String CurrentDate;
    /**
     * Reads as 0 when never set.
     */
    private int ShopSK;
    private String NeedLangaugeLabel;

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
