/*
 * Holds a list of map coordinates for a polyline and prints it as JSON via Gson, each LatLng
 * written field by field; a null list prints as null.
 */
package com.calromex.BestCarService.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class BusinessTTPolyLine {
    public ArrayList<LatLng> bttpList;

    @Override
    public String toString() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        final Gson gson = gsonBuilder.create();

        String json = gson.toJson(this);

        return json;
    }
}
