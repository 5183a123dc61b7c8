// Stand-in for the unserved library GoogleDirectionLibrary (com.akexorcist.googledirection): covers only what this app calls.
package com.akexorcist.googledirection.model;

import java.util.List;

/** Root of a Directions API JSON answer (Gson-mapped). */
public class Direction {
    private String status;
    private List<Route> routes;

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routes;
    }
}
