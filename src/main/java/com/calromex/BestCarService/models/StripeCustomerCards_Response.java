package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to StripeCards: the customer's saved cards.
 */
public class StripeCustomerCards_Response {
    private ServerMsg ServerMsg;
    private ArrayList<CardDetails> CardDetails;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<CardDetails> getCardDetails() { return CardDetails; }

    /**
     * One card by its Stripe id and fingerprint; Selected is set on the client for the card chosen
     * to pay with.
     */
    public static class CardDetails {
        private String Id;
        private String Fingerprint;
        private boolean Selected;
        private String Brand, Last4;
        public String getBrand() { return Brand; }
        public String getLast4() { return Last4; }

        public String getId() { return Id; }

        public String getFingerprint() { return Fingerprint; }

        public boolean isSelected() { return Selected; }

        public void setSelected(boolean selected) { Selected = selected; }
    }
}
