/*
 * Carries vehicle attributes (type, color, trim, make, model year and model name) and a
 * NeedLangaugeLabel value, all as strings behind plain getters and setters.
 */
package com.calromex.BestCarService.models;

public class GetVehicleListByCatagoryInput {
    public String getVehicleType(){return VehicleType;}
    public void setVehicleType(String vehicleType){
        VehicleType=vehicleType;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getModelTrim() {
        return ModelTrim;
    }

    public void setModelTrim(String modelTrim) {
        ModelTrim = modelTrim;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    /**
     * NeedLangaugeLabel is a String rather than a boolean, so its accepted values are whatever
     * text the reader of this object compares it against.
     */
    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    /**
     * Unset fields stay null, not empty strings.
     */
    private String VehicleType;
    private String Color;
    private String ModelTrim;
    private String Make;
    private String ModelYear;
    private String ModelName;
    private String NeedLangaugeLabel;

}
