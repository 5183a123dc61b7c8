/*
 * Carries two dates, a customer key, a vehicle type and two shop keys as strings. The setters
 * store them without parsing, so format and presence are up to whoever fills the object.
 */
package com.calromex.BestCarService.models;

public class AppointmentAdvisor_Request {
    private String SelectedDate;
    /**
     * Public, unlike the other fields, so it can also be assigned directly without setCustomerSK.
     */
    public String CustomerSK;
    private String PresentShopSK;
    private String VehicleType;

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    /**
     * ShopSK and PresentShopSK are separate fields; nothing here copies one into the other or
     * compares them.
     */
    private String ShopSK;

    private String CurrentDate;

    public String getSelectedDate ()
    {
        return SelectedDate;
    }

    public void setSelectedDate (String SelectedDate)
    {
        this.SelectedDate = SelectedDate;
    }

    public String getCurrentDate ()
    {
        return CurrentDate;
    }

    public void setCurrentDate (String CurrentDate)
    {
        this.CurrentDate = CurrentDate;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }
}
