/*
 * Carries a loyalty query: the current date as text plus customer and shop keys as int, each
 * behind a getter and setter. Keys read 0 until set.
 */
package com.calromex.BestCarService.models;

public  class LoyaltyInput  {
    private String CurrentDate;
    private int CustomerSK;
    private int ShopSK;
    public String getCurrentDate() {
        return CurrentDate;
    }
    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }
    public int getCustomerSK() {
        return CustomerSK;
    }
    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }
    public int getShopSK() {
        return ShopSK;
    }
    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

}
