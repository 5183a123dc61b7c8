// Stand-in for the unserved library GoogleDirectionLibrary (com.akexorcist.googledirection): covers only what this app calls.
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class DirectionConverter {

    /**
     * One polyline per step through the step's points. Transit steps get the transit width and
     * colour, the others (walking, driving) the plain ones. Widths are in dp.
     */
    public static ArrayList<PolylineOptions> createTransitPolyline(Context context, List<Step> stepList, int width, int color, int transitWidth, int transitColor) {
        ArrayList<PolylineOptions> list = new ArrayList<>();
        if (stepList == null) return list;
        float density = context.getResources().getDisplayMetrics().density;
        for (Step step : stepList) {
            boolean transit = "TRANSIT".equalsIgnoreCase(step.getTravelMode());
            list.add(new PolylineOptions().addAll(step.getPointList())
                    .width((transit ? transitWidth : width) * density)
                    .color(transit ? transitColor : color));
        }
        return list;
    }
}
