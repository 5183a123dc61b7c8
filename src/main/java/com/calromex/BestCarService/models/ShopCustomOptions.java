/*
 * Holds one shop custom option, a String id, a name and an int enabled flag, each behind plain
 * accessors.
 */
package com.calromex.BestCarService.models;

public class ShopCustomOptions {
    private String ShopToolsSK;
    private String Name;

    /**
     * An int, so it reads 0 when unset, and nothing limits it to 0 or 1.
     */
    private int IsEnabled;

    public int getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        IsEnabled = isEnabled;
    }

    public String getShopToolsSK() {
        return ShopToolsSK;
    }

    public void setShopToolsSK(String shopToolsSK) {
        ShopToolsSK = shopToolsSK;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
