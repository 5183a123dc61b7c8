/*
 * Carries the input for a time lookup: shop and customer keys, record and receiver ids, the
 * present shop as text, a current date, a vehicle type and a language-label flag. Each accessor
 * only reads or writes one field, with no validation.
 */
package com.calromex.BestCarService.models;

public class timeInputModel {

    /**
     * Package-private ints that read as 0 until set.
     */
    int ShopSK;
    int CustomerSK;
    /**
     * PresentShopSK is a String, separate from the int ShopSK above; nothing keeps the two in
     * step.
     */
    String RecId, ReceiverCode,  PresentShopSK;
    private String NeedLangaugeLabel;

    /**
     * Kept as raw text, so its date format depends on the caller.
     */
    String CurrentDate;
    String VehicleType;

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }
    public String getReceiverCode() {
        return ReceiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        ReceiverCode = receiverCode;
    }

    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }


    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopsk) {
        ShopSK = shopsk;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
