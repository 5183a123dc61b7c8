/*
 * Holds one app tool entry as seen for a shop, pairing the tool's own id, code and description
 * with shop-level ids and flags.
 */
package com.calromex.BestCarService.models;

public class ShopAppTools {

    /**
     * The ids are long, so they default to 0 until set and can hold values beyond the int range.
     */
    private long AppToolSK;

    private String AppToolCode;

    private String AppToolDesc;

    /**
     * IsActive and IsEnable are Strings, not booleans; nothing here interprets them, so callers
     * must compare the text themselves.
     */
    private String IsActive;

    private long ShopSK;

    private long ShopAppToolSK;

    private String IsEnable;

    public long getAppToolSK() {
        return AppToolSK;
    }

    public void setAppToolSK(long appToolSK) {
        AppToolSK = appToolSK;
    }

    public String getAppToolCode() {
        return AppToolCode;
    }

    public void setAppToolCode(String appToolCode) {
        AppToolCode = appToolCode;
    }

    public String getAppToolDesc() {
        return AppToolDesc;
    }

    public void setAppToolDesc(String appToolDesc) {
        AppToolDesc = appToolDesc;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public long getShopSK() {
        return ShopSK;
    }

    public void setShopSK(long shopSK) {
        ShopSK = shopSK;
    }

    public long getShopAppToolSK() {
        return ShopAppToolSK;
    }

    public void setShopAppToolSK(long shopAppToolSK) {
        ShopAppToolSK = shopAppToolSK;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }
}
