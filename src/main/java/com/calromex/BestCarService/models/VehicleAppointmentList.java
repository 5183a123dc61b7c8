package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * One appointment of the customer, as listed and as handed to the booking and view screens in
 * JSON. The Show* values are "1" to show a booking field and "0" to hide it.
 */
public class VehicleAppointmentList {
    public int BTGroupSK;
    private String AppointmentSK;
    private String AppointmentDate;
    private String AppointmentTime;
    private String AppointmentTHTime;
    private String ShopSK;
    private String Shop;
    private String CustomerVehicleSK;
    private String Make;
    private String ModelName;
    private String ModelYear;
    private String LicencePlateNo;
    private String VIN;
    private String StatusCode;
    private String StatusModifierName;
    private String StatusModifiedDate;
    private String AppointmentColor;
    private String AppointmentTextColor;
    private String OdometerReading;
    private String OfferCode;
    private String Comments;
    private String ShowTime;
    private String ShowOdometers;
    private String ShowOffers;
    private String ShowComment;
    private String RecId;
    private String ReceiverCode;
    private String ReceivingName;
    private String ShowPaymentOption;
    private String PayType;
    private String PaymentAmount;
    private String PaymentStatus;
    private String CurrencyCode;
    private String CurrencySymbol;
    private String TransactionID;
    private String TransactionUTCDate;
    private String InvoiceURL;
    private String StripePublishableKey;
    private String SendLink;
    private ArrayList<AppJobEntry> AppJobEntry;
    private ArrayList<ShopCustomOptions> ShopCustomOptions;

    public String getAppointmentSK() { return AppointmentSK; }

    public String getAppointmentDate() { return AppointmentDate; }

    public String getAppointmentTime() { return AppointmentTime; }

    public String getAppointmentTHTime() { return AppointmentTHTime; }

    public String getShopSK() { return ShopSK; }

    public String getShop() { return Shop; }

    public String getCustomerVehicleSK() { return CustomerVehicleSK; }

    public String getMake() { return Make; }

    public String getModelName() { return ModelName; }

    public String getModelYear() { return ModelYear; }

    public String getLicencePlateNo() { return LicencePlateNo; }

    public String getVIN() { return VIN; }

    public String getStatusCode() { return StatusCode; }

    public String getStatusModifierName() { return StatusModifierName; }

    public String getStatusModifiedDate() { return StatusModifiedDate; }

    public String getAppointmentColor() { return AppointmentColor; }

    public String getAppointmentTextColor() { return AppointmentTextColor; }

    public String getOdometerReading() { return OdometerReading; }

    public String getOfferCode() { return OfferCode; }

    public String getComments() { return Comments; }

    public String getShowTime() { return ShowTime; }

    public String getShowOdometers() { return ShowOdometers; }

    public String getShowOffers() { return ShowOffers; }

    public String getShowComment() { return ShowComment; }

    public String getRecId() { return RecId; }

    public String getReceiverCode() { return ReceiverCode; }

    public String getReceivingName() { return ReceivingName; }

    public String getShowPaymentOption() { return ShowPaymentOption; }

    public String getPayType() { return PayType; }

    public String getPaymentAmount() { return PaymentAmount; }

    public String getPaymentStatus() { return PaymentStatus; }

    public String getCurrencyCode() { return CurrencyCode; }

    public String getCurrencySymbol() { return CurrencySymbol; }

    public String getTransactionID() { return TransactionID; }

    public String getTransactionUTCDate() { return TransactionUTCDate; }

    public String getInvoiceURL() { return InvoiceURL; }

    public String getStripePublishableKey() { return StripePublishableKey; }

    public String getSendLink() { return SendLink; }

    public ArrayList<AppJobEntry> getAppJobEntry() { return AppJobEntry; }

    public ArrayList<ShopCustomOptions> getShopCustomOptions() { return ShopCustomOptions; }

    public void setStatusCode(String statusCode) { StatusCode = statusCode; }

    public void setAppointmentColor(String appointmentColor) { AppointmentColor = appointmentColor; }

    public void setAppointmentTextColor(String appointmentTextColor) { AppointmentTextColor = appointmentTextColor; }

    /**
     * A job booked on the appointment.
     */
    public static class AppJobEntry {
        private String JobTypeSK;
        private String JobType;
        private String JobName;

        public String getJobTypeSK() { return JobTypeSK; }

        public String getJobType() { return JobType; }

        public String getJobName() { return JobName; }
    }
}
