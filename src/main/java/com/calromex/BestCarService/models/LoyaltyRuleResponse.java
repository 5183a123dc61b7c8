/*
 * Holds a loyalty rules reply as public fields, a list of Loyalty_Rule entries and a
 * ServerMessage, both read and written directly. The toString of each nested type renders it as
 * JSON with Gson.
 */
package com.calromex.BestCarService.models;

import com.google.gson.GsonBuilder;

import java.util.List;

public class LoyaltyRuleResponse {

        public List<Loyalty_Rule> LoyaltyRule ;


    public ServerMessage ServerMsg;

    public class Loyalty_Rule {
        public int LoyaltySK;
        public int NoOfVisits;
        public int OfferValue;

        public String OfferServiceType;

        public String LoyaltyDesc;


        public String ValidFrom;

        public String ValidTo;

        public String OfferPercentage;

        @Override
        public String toString() {
            // serializeNulls keeps null fields as JSON null instead of dropping them. A new Gson
            // is built on every call.
            String json = new GsonBuilder().serializeNulls().create().toJson(this);
            return json;
        }

    }
    public class ServerMessage {
        public String ExMsg;
        public String Msg;

        @Override
        public String toString() {
            String json = new GsonBuilder().serializeNulls().create().toJson(this);
            return json;
        }

    }
}
