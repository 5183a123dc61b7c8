/*
 * Holds a user name and a numeric shop key.
 */
package com.calromex.BestCarService.models;

public class ResetPasswordInput {
    private String UserName;
    /**
     * Primitive int, so it reads 0 until setShopSK is called.
     */
    private int ShopSK;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }
}
