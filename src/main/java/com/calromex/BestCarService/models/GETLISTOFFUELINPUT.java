/*
 * Request data for listing fuel records: customer and vehicle keys as ints, plus language-label
 * and device-type strings. toString renders the whole object as JSON through Gson.
 */
package com.calromex.BestCarService.models;

import com.google.gson.GsonBuilder;

public class GETLISTOFFUELINPUT {
    private String NeedLangaugeLabel;
    /**
     * Both keys are ints and default to 0 when never set, and that 0 then appears in the JSON from
     * toString.
     */
    public int CustomerSK;
    public int CustomerVehicleSK;
    private String DeviceType;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }


    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    @Override
    public String toString() {
        // serializeNulls makes unset strings appear as null instead of being dropped. Gson reads
        // private and public fields alike. A new Gson is built on every call.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

}
