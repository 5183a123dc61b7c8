/*
 * Bundles the strings for an OTP check: a NeedLangaugeLabel value, user name, password, CustomerSK
 * and OTP. Each getter and setter passes its value through unchanged.
 */
package com.calromex.BestCarService.models;

public class Confirm_Otp_input {

    /**
     * Kept as a string, so nothing here checks or converts its value; getNeedLangaugeLabel returns
     * exactly the text that was set.
     */
    private String NeedLangaugeLabel;

    private String UserName;
    private String Password;

    private String CustomerSK;
    private String OTP;


    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String NeedLangaugeLabel) {
        this.NeedLangaugeLabel = NeedLangaugeLabel;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }


    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }


    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String CustomerSK) {
        this.CustomerSK = CustomerSK;
    }



    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

}
