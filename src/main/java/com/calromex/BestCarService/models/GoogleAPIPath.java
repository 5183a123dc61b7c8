/*
 * Collects route-lookup parameters as public strings and renders them as JSON text through
 * toString.
 */
package com.calromex.BestCarService.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GoogleAPIPath {
    public String origin;
    public String destination;
    public String sensor;
    public String key;
    public String alternatives;
    public  String mode;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }


}
