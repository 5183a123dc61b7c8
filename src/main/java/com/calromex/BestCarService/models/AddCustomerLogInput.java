/*
 * Login request holding a customer key, a user name, a password and a DeviceData_ block, each with
 * a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class AddCustomerLogInput {
    private long CustomerSK;
    private String UserName;
    private String Password;
    private DeviceData_ DeviceData;

    public DeviceData_ getDeviceData() {
        return DeviceData;
    }

    public void setDeviceData(DeviceData_ deviceData) {
        this.DeviceData = deviceData;
    }

    public long getCustomerSK(){return CustomerSK;}
    public void setCustomerSK(long customerSK) { CustomerSK = customerSK; }

    public String getUserName() { return UserName; }
    public void setUserName(String UserName) { this.UserName = UserName; }

    public String getPassword() { return Password; }
    public void setPassword(String Password) { this.Password = Password; }

}
