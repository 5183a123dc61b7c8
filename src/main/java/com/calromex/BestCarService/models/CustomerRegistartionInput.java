/*
 * Holds a registration request's strings: NeedLangaugeLabel, ParentShopSK, lastname, and the pair
 * VehicleParamType and VehicleParamValue. Each is passed through plain accessors unchanged.
 */
package com.calromex.BestCarService.models;

public class CustomerRegistartionInput  {

    private String NeedLangaugeLabel;
    private String ParentShopSK;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String NeedLangaugeLabel) {
        this.NeedLangaugeLabel = NeedLangaugeLabel;
    }

    public String getParentShopSK() {
        return ParentShopSK;
    }

    public void setParentShopSK(String ParentShopSK) {
        this.ParentShopSK = ParentShopSK;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    private String lastname;

    /**
     * The type and value are separate fields with nothing linking them, so a caller must set both.
     * Either one alone is stored without complaint.
     */
    private String VehicleParamType;
    private String VehicleParamValue;

    public String getVehicleParamType() {
        return VehicleParamType;
    }

    public void setVehicleParamType(String VehicleParamType) {
        this.VehicleParamType = VehicleParamType;
    }

    public String getVehicleParamValue() {
        return VehicleParamValue;
    }

    public void setVehicleParamValue(String VehicleParamValue) {
        this.VehicleParamValue = VehicleParamValue;
    }
}
