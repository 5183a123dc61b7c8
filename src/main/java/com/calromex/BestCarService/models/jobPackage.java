/*
 * Holds a job type, vehicle type, make, shop key and language-label flag for a job-package
 * request, with no logic beyond getters and setters.
 */
package com.calromex.BestCarService.models;

public class jobPackage {
    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    private String JobType;
    /**
     * Unlike the other fields this one is public, so it can be changed directly as well as through
     * the accessors declared above.
     */
    public String VehicleType;
    /**
     * Reads as 0 if never set.
     */
    private int ShopSK;
    private String NeedLangaugeLabel;
    private String Make;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }
}
