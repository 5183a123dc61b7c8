/*
 * Holds the String inputs for an OTP send request, each behind a getter and setter that store and
 * return the value as given, with no check that any field is set.
 */
package com.calromex.BestCarService.models;

public class Send_Otp_Input
{



    /**
     * Kept as a String, so an unset id is null rather than 0.
     */
    private String CustomerSK;

    private String NewMobileNo;

    private String OTPOption;

    /**
     * Stored apart from NewMobileNo; nothing here joins the two, so a caller needing a full number
     * must combine them itself.
     */
    private String countryCode;

    private String EmailAddress;
    private String NeedLangaugeLabel;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getOTPOption() {
        return OTPOption;
    }

    public void setOTPOption(String OTPOption) {
        this.OTPOption = OTPOption;
    }

    public String getCustomerSK()
    {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) { CustomerSK = customerSK; }

    public String getNewMobileNo ()
    {
        return NewMobileNo;
    }

    public void setNewMobileNo (String NewMobileNo)
    {
        this.NewMobileNo = NewMobileNo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
