/*
 * Holds a customer id, a new mobile number and an OTP option, each behind a getter and setter that
 * store and return the value with no checks.
 */
package com.calromex.BestCarService.models;

public class SendOTPInput
{

    /**
     * An int, so an unset id reads as 0, not null.
     */
    private int CustomerSK;
    private String NewMobileNo;
    private String OTPOption;

    public String getOTPOption() {
        return OTPOption;
    }

    public void setOTPOption(String OTPOption) {
        this.OTPOption = OTPOption;
    }

    public int getCustomerSK ()
    {
        return CustomerSK;
    }

    public void setCustomerSK (int CustomerSK)
    {
        this.CustomerSK = CustomerSK;
    }

    public String getNewMobileNo ()
    {
        return NewMobileNo;
    }

    public void setNewMobileNo (String NewMobileNo)
    {
        this.NewMobileNo = NewMobileNo;
    }

}
