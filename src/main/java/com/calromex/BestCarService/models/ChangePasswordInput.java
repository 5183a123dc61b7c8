/*
 * Carries a password change request: customer key, old and new password, device type and the
 * NeedLangaugeLabel value.
 */
package com.calromex.BestCarService.models;

public class ChangePasswordInput {

    /**
     * An int, so an unset customer key reads as 0.
     */
    private int CustomerSK;

    /**
     * Both passwords are plain String fields passed through unchanged.
     */
    private String OldPassword;

    private String NewPassword;

    private String NeedLangaugeLabel;

    private String DeviceType;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public int getCustomerSK()
    {
        return CustomerSK;
    }

    /**
     * Whatever the parameter's name, the value is stored as CustomerSK and read back by
     * getCustomerSK.
     */
    public void setCustomerSK(int vehicleSK)
    {
        CustomerSK = vehicleSK;
    }

    public String getOldPassword()
    {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword)
    {
        OldPassword = oldPassword;
    }

    public String getNewPassword()
    {
        return NewPassword;
    }

    public void setNewPassword(String newPassword)
    {
        NewPassword = newPassword;
    }
}
