// Stand-in for the unserved library GoogleDirectionLibrary (com.akexorcist.googledirection): covers only what this app calls.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One step of a leg (Gson-mapped), with its encoded polyline. */
public class Step {
    @SerializedName("start_location")
    private Coordination startLocation;
    @SerializedName("end_location")
    private Coordination endLocation;
    @SerializedName("travel_mode")
    private String travelMode;
    private Polyline polyline;

    static class Coordination {
        double lat, lng;
    }

    static class Polyline {
        String points;
    }

    public LatLng getStartLocation() {
        return new LatLng(startLocation.lat, startLocation.lng);
    }

    public LatLng getEndLocation() {
        return new LatLng(endLocation.lat, endLocation.lng);
    }

    public String getTravelMode() {
        return travelMode;
    }

    /** The decoded polyline, or just start and end when the step has none. */
    public ArrayList<LatLng> getPointList() {
        ArrayList<LatLng> list = new ArrayList<>();
        if (polyline == null || polyline.points == null) {
            list.add(getStartLocation());
            list.add(getEndLocation());
            return list;
        }
        String s = polyline.points;
        int i = 0, lat = 0, lng = 0;
        while (i < s.length()) {
            int[] v = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    b = s.charAt(i++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                v[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += v[0];
            lng += v[1];
            list.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return list;
    }
}
