package com.calromex.BestCarService.models;

/**
 * Body of ManageCustomers/AddCustomer, the last registration step. Every value is text.
 */
public class Customer_Final_reg_Input {
    private String CustomerSK;
    private String ShopSK;
    private String CustomerID;
    private String FirstName;
    private String LastName;
    private String HomePhoneNo;
    private String MobileNo;
    private String NewMobileNo;
    private String EmailID;
    private String UserName;
    private String Password;
    private String OTP;
    private String OTPGenTime;
    private String IsOTPVerified;
    private String IsActive;
    private String UserCreated;
    private String UserCreatedType;
    private String DateCreated;
    private String UserModified;
    private String UserModifiedType;
    private String DateModified;
    private String NeedLangaugeLabel;

    public String getCustomerSK() { return CustomerSK; }

    public void setCustomerSK(String customerSK) { CustomerSK = customerSK; }

    public String getShopSK() { return ShopSK; }

    public void setShopSK(String shopSK) { ShopSK = shopSK; }

    public String getCustomerID() { return CustomerID; }

    public void setCustomerID(String customerID) { CustomerID = customerID; }

    public String getFirstName() { return FirstName; }

    public void setFirstName(String firstName) { FirstName = firstName; }

    public String getLastName() { return LastName; }

    public void setLastName(String lastName) { LastName = lastName; }

    public String getHomePhoneNo() { return HomePhoneNo; }

    public void setHomePhoneNo(String homePhoneNo) { HomePhoneNo = homePhoneNo; }

    public String getMobileNo() { return MobileNo; }

    public void setMobileNo(String mobileNo) { MobileNo = mobileNo; }

    public String getNewMobileNo() { return NewMobileNo; }

    public void setNewMobileNo(String newMobileNo) { NewMobileNo = newMobileNo; }

    public String getEmailID() { return EmailID; }

    public void setEmailID(String emailID) { EmailID = emailID; }

    public String getUserName() { return UserName; }

    public void setUserName(String userName) { UserName = userName; }

    public String getPassword() { return Password; }

    public void setPassword(String password) { Password = password; }

    public String getOTP() { return OTP; }

    public void setOTP(String OTP) { this.OTP = OTP; }

    public String getOTPGenTime() { return OTPGenTime; }

    public void setOTPGenTime(String OTPGenTime) { this.OTPGenTime = OTPGenTime; }

    public String getIsOTPVerified() { return IsOTPVerified; }

    public void setIsOTPVerified(String isOTPVerified) { IsOTPVerified = isOTPVerified; }

    public String getIsActive() { return IsActive; }

    public void setIsActive(String isActive) { IsActive = isActive; }

    public String getUserCreated() { return UserCreated; }

    public void setUserCreated(String userCreated) { UserCreated = userCreated; }

    public String getUserCreatedType() { return UserCreatedType; }

    public void setUserCreatedType(String userCreatedType) { UserCreatedType = userCreatedType; }

    public String getDateCreated() { return DateCreated; }

    public void setDateCreated(String dateCreated) { DateCreated = dateCreated; }

    public String getUserModified() { return UserModified; }

    public void setUserModified(String userModified) { UserModified = userModified; }

    public String getUserModifiedType() { return UserModifiedType; }

    public void setUserModifiedType(String userModifiedType) { UserModifiedType = userModifiedType; }

    public String getDateModified() { return DateModified; }

    public void setDateModified(String dateModified) { DateModified = dateModified; }

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
