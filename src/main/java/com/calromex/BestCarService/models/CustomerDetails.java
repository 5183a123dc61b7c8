/*
 * Holds a customer's profile as strings, covering user name and password, shop name and ShopSK,
 * company, mobile, email, names, RefferalCode and RefferedBy, country code, image data and
 * creation date. Every field is private and moves only through its getter and setter pair, which
 * store and return values unchanged, so unset fields read as null.
 */
package com.calromex.BestCarService.models;

public class CustomerDetails  {
    private String UserName;
    private String ShopName;
    private String MobileNo;
    private String FirstName;
    private String RefferalCode;
    private String countryCode;
    /**
     * Image content is kept as a string; nothing here encodes, decodes or checks its size.
     */
    private String ImageData;
    private String CompanyName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    private String EmailID;

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    private String ShopSK;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }


    public String getFirstName() {
        return FirstName;
    }

    /**
     * Setters like this one store the argument directly, so a null or empty value replaces any
     * earlier one.
     */
    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getRefferalCode() {
        return RefferalCode;
    }

    public void setRefferalCode(String RefferalCode) {
        this.RefferalCode = RefferalCode;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    /**
     * DateCreated is text, so no date format is enforced here and callers must agree on one.
     */
    private String DateCreated;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public String getImageData() {
        return ImageData;
    }

    public void setImageData(String ImageData) {
        this.ImageData = ImageData;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getRefferedBy() {
        return RefferedBy;
    }

    public void setRefferedBy(String RefferedBy) {
        this.RefferedBy = RefferedBy;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    private String LastName;
    private String RefferedBy;
    private String Password;


}
