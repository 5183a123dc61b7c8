package com.calromex.BestCarService.models;

import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * Groups three lists of the same trip row type with a message block. Every level overrides
 * toString with a Gson serializer that keeps nulls, so printing any part yields JSON. The inner
 * classes are non-static and need an enclosing instance.
 */
public class GetBusinessTripTrackerList {
    public List<CompleteBusinessTripTracker> ListOfCompleteBusinessTripTracker;
    public List<CompleteBusinessTripTracker> ListOfBusinessTripTracker;
    public List<CompleteBusinessTripTracker> ListOfActiveBusinessTripTracker;
    public Server_Message ServerMsg;

    @Override
    public String toString() {
        // Nested lists and objects are written out field by field, and a null list appears as null
        // instead of being omitted.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }


    public class Server_Message {

        public String ExMsg;
        public String Msg;

        @Override
        public String toString() {
            return new GsonBuilder().serializeNulls().create().toJson(this);
        }


    }

    public class CompleteBusinessTripTracker {

        public int CustomerVehicleSK;
        /**
         * The key is a double, so Gson renders a whole number such as 12 as 12.0 in toString
         * output.
         */
        public double BusinessTripTrackerSK;
        public String LicencePlateNo;
        public String DateCreated;
        public String DateModified;
        public String BusinessTripReason;
        public String VehiclePicture;
        public String Make;
        public String ModelName;
        public String ModelYear;
        public String ModelTrim;
        public double Distance;
        /**
         * Coordinates are kept as single strings; nothing here splits or parses them.
         */
        public String StartLatLong;
        public String EndLatLong;

        @Override
        public String toString() {
            return new GsonBuilder().serializeNulls().create().toJson(this);
        }


    }
}
