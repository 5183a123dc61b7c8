/*
 * Carries the data for booking a service slot: shop, customer and vehicle keys, start and finish
 * times, comments, an offer, odometer text, receiver details and a list of work descriptions.
 * Nothing is validated or converted; each accessor only reads or writes one field. The int keys
 * default to 0 and every other field to null until set.
 */
package com.calromex.BestCarService.models;

import java.util.List;

public class bookInputModel {

    /**
     * Package-private, so code in this package can read or write these keys without the accessors;
     * an unset key reads as 0.
     */
    int ShopSK;
    int CustomerSK;
    int VehicleSK;
    /**
     * All ten strings are null by default. PresentShopSK is text, unlike the int ShopSK, and no
     * link between the two is kept.
     */
    String DateTime, FinishDateTime, Comments, OfferSK, OdometerReading, RecId, ReceiverCode, ReceivingName, PresentShopSK, ShopCustomOptions;
    private String NeedLangaugeLabel;

    public String getShopCustomOptions() {
        return ShopCustomOptions;
    }

    public void setShopCustomOptions(String shopCustomOptions) {
        ShopCustomOptions = shopCustomOptions;
    }

    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        PresentShopSK = presentShopSK;
    }

    /**
     * Declared in the middle of the class but is an ordinary field; the setter stores the given
     * list reference, not a copy.
     */
    List<WorkdescriptionInput> Workdescription;

    public String getReceivingName() {
        return ReceivingName;
    }

    public void setReceivingName(String receivingName) {
        ReceivingName = receivingName;
    }

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        ReceiverCode = receiverCode;
    }

    /**
     * The accessor is named RecID while the field is RecId; both refer to the same value.
     */
    public String getRecID() {
        return RecId;
    }

    public void setRecID(String RecID) {
        this.RecId = RecID;
    }

    public String getOdometerReading() {
        return OdometerReading;
    }

    public void setOdometerReading(String odometerReading) {
        OdometerReading = odometerReading;
    }

    public String getOfferSK() {
        return OfferSK;
    }

    public void setOfferSK(String offerSK) {
        OfferSK = offerSK;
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

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    /**
     * Date and time are kept as raw strings, so their format is set entirely by whoever fills
     * them.
     */
    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getFinishDateTime() {
        return FinishDateTime;
    }

    public void setFinishDateTime(String finishDateTime) {
        FinishDateTime = finishDateTime;
    }

    public int getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(int vehicleSK) {
        VehicleSK = vehicleSK;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public List<WorkdescriptionInput> getWorkdescription() {
        return Workdescription;
    }

    public void setWorkdescription(List<WorkdescriptionInput> workdescription) {
        Workdescription = workdescription;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

}
