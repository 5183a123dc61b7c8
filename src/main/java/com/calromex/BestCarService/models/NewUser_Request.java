package com.calromex.BestCarService.models;

/**
 * Body of ManageCustomers/AddNewCustomer, filled by Register_NewUser: the new customer, the shop
 * the referral code resolved to, and his vehicle's licence plate and colour.
 */
public class NewUser_Request {
    public String ParentShopSK;
    public String ShopSK;
    public String RefferalCode;
    public String FirstName;
    public String LastName;
    public String MobileNo;
    public String EmailID;
    public String CountryCode;
    public String LicencePlateNo;
    public String Color;
    public String NeedLangaugeLabel;
}
