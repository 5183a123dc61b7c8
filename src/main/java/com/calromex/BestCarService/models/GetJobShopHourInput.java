/*
 * Pairs a shop key with a date kept as unparsed text, each behind a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class GetJobShopHourInput {
    private String CurrentDate;
    private int ShopSK;
    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }
    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

}
