package com.calromex.BestCarService.models;

/**
 * The "data" part of a push message: a title and the payload that says what it is about.
 */
public class Notification_resp {
    private String Title;
    private Payload Payload;

    public String getTitle() { return Title; }

    public Payload getPayload() { return Payload; }

    /**
     * NotificationType selects the handling (ASKM, APPVST, OFFPRO, INFO, RATEAPPVST, SERVREM); the
     * other values belong to that type.
     */
    public static class Payload {
        private String NotificationType;
        private String Message;
        private String FilePath;
        private String ShopSK;
        public String CustomerSk;
        private String StatusCode;
        private String AppointmentSK;
        private String AppointmentColor;
        private String AppointmentTextColor;
        private String OfferSK;
        private String CustomerVehicleSK;
        public String BTGroupSK;

        public String getNotificationType() { return NotificationType; }

        public String getMessage() { return Message; }

        public String getFilePath() { return FilePath; }

        public String getShopSK() { return ShopSK; }

        public String getCustomerSk() { return CustomerSk; }

        public String getStatusCode() { return StatusCode; }

        public String getAppointmentSK() { return AppointmentSK; }

        public String getAppointmentColor() { return AppointmentColor; }

        public String getAppointmentTextColor() { return AppointmentTextColor; }

        public String getOfferSK() { return OfferSK; }

        public String getCustomerVehicleSK() { return CustomerVehicleSK; }
    }
}
