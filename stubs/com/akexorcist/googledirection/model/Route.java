// Stand-in for the unserved library GoogleDirectionLibrary (com.akexorcist.googledirection): covers only what this app calls.
package com.akexorcist.googledirection.model;

import java.util.List;

/** One route of a Directions API answer (Gson-mapped). */
public class Route {
    private List<Leg> legs;

    public List<Leg> getLegList() {
        return legs;
    }
}
