/*
 * Holds a shop-list referral request made of a parent shop id, a referral code, a locale code and
 * a language-label flag, all Strings with plain accessors.
 */
package com.calromex.BestCarService.models;

public class ShopListReferralRequest {

    private String ParentShopSK;

    private String RefferalCode;

    /**
     * Stored as given; no locale parsing or defaulting happens here.
     */
    private String LocaleCode;
    /**
     * A String, not a boolean; whatever text is set is returned unchanged.
     */
    private String NeedLangaugeLabel;

    public String getLocaleCode() {
        return LocaleCode;
    }

    public void setLocaleCode(String localeCode) {
        LocaleCode = localeCode;
    }

    public String getRefferalCode() {
        return RefferalCode;
    }

    public void setRefferalCode(String refferalCode) {
        RefferalCode = refferalCode;
    }

    public String getParentShopSK() {
        return ParentShopSK;
    }

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
