/*
 * Holds one shop entry for a location list, with every value a String that its setter stores and
 * its getter returns unchanged, and null until set.
 */
package com.calromex.BestCarService.models;

public class ShopListLocation {

    private String ShopSK;

    private String ShopName;

    private String Address;

    private String Logo;

    /**
     * Held as text beside ShopSK; nothing here relates the two ids.
     */
    private String ReferralShopSk;

    /**
     * The only field in lower camel case; its setter uses this. because the parameter has the same
     * name.
     */
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getReferralShopSk() {
        return ReferralShopSk;
    }

    public void setReferralShopSk(String referralShopSk) {
        ReferralShopSk = referralShopSk;
    }
}
