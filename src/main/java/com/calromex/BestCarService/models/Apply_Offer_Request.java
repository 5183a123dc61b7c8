/*
 * Carries four string inputs: a date, a shop key, a present-shop key and a language-label setting.
 * The setters store values unparsed, so date format and key validity are left to the caller.
 */
package com.calromex.BestCarService.models;

public class Apply_Offer_Request
{
    private String Date;

    private String ShopSK;

    /**
     * Kept as a string rather than a boolean, so any text, including null, is accepted.
     */
    private String NeedLangaugeLabel;
    private String PresentShopSK;

    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }

    public String getDate ()
    {
        return Date;
    }

    public void setDate (String Date)
    {
        this.Date = Date;
    }

    public String getShopSK ()
    {
        return ShopSK;
    }

    public void setShopSK (String ShopSK)
    {
        this.ShopSK = ShopSK;
    }

    public String getNeedLangaugeLabel ()
    {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel (String NeedLangaugeLabel)
    {
        this.NeedLangaugeLabel = NeedLangaugeLabel;
    }

}
