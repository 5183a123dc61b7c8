/*
 * Carries the three string keys, CustomerSK, ShopSK and AppointmentSK, for an approval. The fields
 * have package access and are also reachable through the getters and setters.
 */
package com.calromex.BestCarService.models;

public class CustomerApprove  {

    String CustomerSK;
    String ShopSK;
    String AppointmentSK;

    public String getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(String customerSK) {
        CustomerSK = customerSK;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }
}
