/*
 * Carries customer and shop keys as int, each with a getter and setter pair; both read 0 until
 * set.
 */
package com.calromex.BestCarService.models;

public class LoyaltyRuleRquest {
    private int CustomerSK;
    private int ShopSK;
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
