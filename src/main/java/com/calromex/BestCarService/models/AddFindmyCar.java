package com.calromex.BestCarService.models;
public class AddFindmyCar {
    private int CustomerSK; private String Latitude, Longitude, Address, DeviceType, NeedLangaugeLabel;
    public void setCustomerSK(int v) { CustomerSK = v; }
    public void setLatitude(String v) { Latitude = v; }
    public void setLongitude(String v) { Longitude = v; }
    public void setAddress(String v) { Address = v; }
    public void setDeviceType(String v) { DeviceType = v; }
    public void setNeedLangaugeLabel(String v) { NeedLangaugeLabel = v; }
}
