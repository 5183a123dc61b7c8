/*
 * Holds an appointment, customer and shop key with a rating and comments. All five fields are
 * public, so they can be written directly as well as through the setters, and both paths reach the
 * same storage.
 */
package com.calromex.BestCarService.models;

public class RatingRequest {

    public String AppointmentSK;
    public String CustomerSK;
    public String ShopSK;
    /**
     * Kept as a String; no numeric conversion or range check is done here.
     */
    public String Rating;
    public String Comments;

    public String getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(String appointmentSK) {
        AppointmentSK = appointmentSK;
    }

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

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }
}
