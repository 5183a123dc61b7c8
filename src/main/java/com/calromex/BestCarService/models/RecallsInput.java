package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Body of GetRecalls4VehicleSK: the vehicles to look up recalls for.
 */
public class RecallsInput {
    public ArrayList<Long> CustomerVehicleSK;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
