/*
 * Holds the String values of a terms-and-conditions request, each stored and returned unchanged by
 * a getter and setter pair with no validation.
 */
package com.calromex.BestCarService.models;

public class SendTermsCondition_Request {
    private String Type;
    /**
     * The shop id is kept as a String here, so it is passed on as text and never checked for being
     * numeric.
     */
    private String ShopSK;
    private String Name;
    private String Email;
    private String NeedLangaugeLabel;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
