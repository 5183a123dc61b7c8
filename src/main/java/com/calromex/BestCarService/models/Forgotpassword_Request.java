package com.calromex.BestCarService.models;

/**
 * Body of Registration/ForgotPassword for one customer of a parent shop.
 */
public class Forgotpassword_Request {
    private String ParentShopSK;
    private String CustomerSK;
    private String UserName;
    private String NeedLangaugeLabel;

    public void setParentShopSK(String parentShopSK) { ParentShopSK = parentShopSK; }

    public void setCustomerSK(String customerSK) { CustomerSK = customerSK; }

    public void setUserName(String userName) { UserName = userName; }

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
