package com.calromex.BestCarService.models;

/**
 * A vehicle colour by name, with its "#RRGGBB" code.
 */
public class VehicleColors {
    private String Color_name;
    private String Color_code;

    public String getColor_name() { return Color_name; }

    public String getColor_code() { return Color_code; }
}
