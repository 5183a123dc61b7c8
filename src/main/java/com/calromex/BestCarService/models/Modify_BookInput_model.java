/*
 * Collects the data for changing a booking: appointment and record IDs, shop keys, receiver
 * details, odometer reading, custom options, schedule times, vehicle, comments, offer and a list
 * of work descriptions. Most fields have no access modifier, so code in the same package can read
 * them directly as well as through the accessors.
 */
package com.calromex.BestCarService.models;

import java.util.List;

public class Modify_BookInput_model {

    String AppointmentSK;
    String RecId;
    private String NeedLangaugeLabel;
    private String PresentShopSK;
    String ReceivingName;
    String ReceiverCode;
    String OdometerReading;
    String ShopCustomOptions;

    /**
     * getAppointmentID and setAppointmentID are a second pair over AppointmentSK. They and
     * getAppointmentSK/setAppointmentSK always see the same value.
     */
    public String getAppointmentID() {
        return AppointmentSK;
    }

    public void setAppointmentID(String appointmentID) {
        this.AppointmentSK = appointmentID;
    }

    public String getOdometerReading() {
        return OdometerReading;
    }

    public void setOdometerReading(String odometerReading) {
        this.OdometerReading = odometerReading;
    }

    public String getShopCustomOptions() {
        return ShopCustomOptions;
    }

    public void setShopCustomOptions(String shopCustomOptions) {
        this.ShopCustomOptions = shopCustomOptions;
    }
    public String getPresentShopSK() {
        return PresentShopSK;
    }

    public void setPresentShopSK(String presentShopSK) {
        this.PresentShopSK = presentShopSK;
    }

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.ReceiverCode = receiverCode;
    }

    public String getReceivingName() {
        return ReceivingName;
    }

    public void setReceivingName(String receivingName) {
        this.ReceivingName = receivingName;
    }

    /**
     * The accessors are spelled RecID while the field is RecId; both refer to the same value.
     */
    public String getRecID() {
        return RecId;
    }

    public void setRecID(String recID) {
        this.RecId = recID;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        this.NeedLangaugeLabel = needLangaugeLabel;
    }


    /**
     * Primitive ints read 0 until set, so an unset customer, shop or vehicle key cannot be told
     * apart from 0.
     */
    int CustomerSK;
    int ShopSK;

    /**
     * Start and finish times are plain strings. Nothing here checks their format or that the
     * finish comes after the start.
     */
    String DateTime;
    String FinishDateTime;
    int VehicleSK;
    String Comments;

    /**
     * Null until setWorkdescription runs. The setter stores the given list itself, so later
     * changes the caller makes to that list show here.
     */
    List<WorkdescriptionInput> Workdescription;


    String OfferSK;

    public String getOfferSK() {
        return OfferSK;
    }

    public void setOfferSK(String offerSK) {
        this.OfferSK = offerSK;
    }

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        this.AppointmentSK = appointmentSK;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        this.CustomerSK = customerSK;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        this.ShopSK = shopSK;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        this.DateTime = dateTime;
    }

    public String getFinishDateTime() {
        return FinishDateTime;
    }

    public void setFinishDateTime(String finishDateTime) {
        this.FinishDateTime = finishDateTime;
    }

    public int getVehicleSK() {
        return VehicleSK;
    }

    public void setVehicleSK(int vehicleSK) {
        this.VehicleSK = vehicleSK;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public List<WorkdescriptionInput> getWorkdescription() {
        return Workdescription;
    }

    public void setWorkdescription(List<WorkdescriptionInput> workdescription) {
        this.Workdescription = workdescription;
    }

    }
