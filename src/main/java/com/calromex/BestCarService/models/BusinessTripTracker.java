/*
 * Records one business trip for a customer vehicle, with start and end positions as strings, a
 * reason and a numeric distance, and prints itself as JSON through Gson.
 */
package com.calromex.BestCarService.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BusinessTripTracker {
    public long BusinessTripTrackerSK;

    public long CustomerVehicleSK;

    public String StartLatLong;

    public String EndLatLong;

    public String DateCreated;

    public String DateModified;

    public String BusinessTripReason;

    public double Distance;

    private String NeedLangaugeLabel;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    /**
     * Gson reads private fields too, so NeedLangaugeLabel appears in the output; unset numbers
     * print as 0 or 0.0.
     */
    @Override
    public String toString() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        final Gson gson = gsonBuilder.create();

        String json = gson.toJson(this);

        return json;
    }
}
