// Stand-in for the unserved library GoogleDirectionLibrary (com.akexorcist.googledirection): covers only what this app calls.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One leg of a route (Gson-mapped). */
public class Leg {
    private List<Step> steps;

    public List<Step> getStepList() {
        return steps;
    }

    /** The start of every step followed by the end of the last one. */
    public ArrayList<LatLng> getSectionPoint() {
        ArrayList<LatLng> points = new ArrayList<>();
        if (steps == null || steps.isEmpty()) return points;
        for (Step step : steps) points.add(step.getStartLocation());
        points.add(steps.get(steps.size() - 1).getEndLocation());
        return points;
    }
}
