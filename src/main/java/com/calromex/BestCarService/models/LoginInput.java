package com.calromex.BestCarService.models;

/**
 * Body of NewLoginValidation. A skip login sends SkipLogin "1" and only the device block.
 */
public class LoginInput {
    private String UserName;
    private String Password;
    private String ParentShopSK;
    private int CustomerSK;
    private String SkipLogin;
    private DeviceData_ DeviceData;
    private String NeedLangaugeLabel;

    public String getUserName() { return UserName; }

    public void setUserName(String userName) { UserName = userName; }

    public String getPassword() { return Password; }

    public void setPassword(String password) { Password = password; }

    public DeviceData_ getDeviceData() { return DeviceData; }

    public void setDeviceData(DeviceData_ deviceData) { DeviceData = deviceData; }

    public void setParentShopSK(String parentShopSK) { ParentShopSK = parentShopSK; }

    public void setCustomerSK(int customerSK) { CustomerSK = customerSK; }

    public void setSkipLogin(String skipLogin) { SkipLogin = skipLogin; }

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
