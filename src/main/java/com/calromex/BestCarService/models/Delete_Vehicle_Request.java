package com.calromex.BestCarService.models;

/**
 * Body of DeleteCustomerVehicleBySK: the customer and the vehicle to remove.
 */
public class Delete_Vehicle_Request {
    private String CustomerSK;
    private String CustomerVehicleSK;
    private String NeedLangaugeLabel;

    public void setCustomerSK(String customerSK) { CustomerSK = customerSK; }

    public void setCustomerVehicleSK(String customerVehicleSK) { CustomerVehicleSK = customerVehicleSK; }

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
