/*
 * Request body pairing a user name with a shop key; both are private Strings, set and read only
 * through their accessors.
 */
package com.calromex.BestCarService.models;

public class Isunique_Request {

    private String UserName;
    private String ShopSK;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

}
