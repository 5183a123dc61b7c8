/*
 * Holds the string values for an OTP confirmation request: mobile number, OTP, first and last
 * name, and ShopSK. Getters and setters pass values through unchanged, and unset fields read as
 * null.
 */
package com.calromex.BestCarService.models;

public class ConfirmOTPInput {

    private String MobileNo;
    private String OTP;
    private String FirstName;




    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOTP() {
        return OTP;
    }

    /**
     * Stores the argument as given, with no trimming or format check, so any text, including null,
     * is accepted.
     */
    public void setOTP(String otp) {
        OTP=otp;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName=firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName=lastName;
    }

    private String LastName;

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    private String ShopSK;
}
