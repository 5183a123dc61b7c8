package com.calromex.BestCarService.models;

/**
 * Device block sent with a login: the push token as DeviceID plus type and state flags.
 */
public class DeviceData_ {
    private int CustomerDeviceDataSK;
    private String DeviceID;
    private String DeviceType;
    private String IsActive;
    private String DateCreated;

    public String getDeviceID() { return DeviceID; }

    public void setDeviceID(String deviceID) { DeviceID = deviceID; }

    public void setCustomerDeviceDataSK(int customerDeviceDataSK) { CustomerDeviceDataSK = customerDeviceDataSK; }

    public void setDeviceType(String deviceType) { DeviceType = deviceType; }

    public void setIsActive(String isActive) { IsActive = isActive; }

    public void setDateCreated(String dateCreated) { DateCreated = dateCreated; }
}
