/*
 * Mutable holder for the six string values of a payment status update: a status, shop, customer,
 * vehicle and appointment keys, and a transaction id. Each value is set and read through a plain
 * accessor pair with no checks, and any value never set reads as null.
 */
package com.calromex.BestCarService.models;

public class PaymentUpdate_Request {
    private String Status;
    private String ShopSK;
    private String CustomerSK;
    private String CustomerVehicleSK;
    private String AppointmentSK;
    private String TransactionID;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public String getCustomerVehicleSK() {
        return CustomerVehicleSK;
    }

    public void setCustomerVehicleSK(String customerVehicleSK) {
        CustomerVehicleSK = customerVehicleSK;
    }

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    /**
     * Stores the argument as TransactionID exactly as given, with no trimming or format check.
     */
    public void setTransactionID(String transactionData) {
        TransactionID = transactionData;
    }
}
