/*
 * Holds one FindType and FindValue string pair, the element type of the VehiclesList field in
 * GetVehicleListByCatagoryOutput.
 */
package com.calromex.BestCarService.models;

public class GetVehicleListByCatagoryItem {
    private String FindType;
    private String FindValue;

    public String getFindType() {
        return FindType;
    }

    public void setFindType(String findType) {
        FindType = findType;
    }

    public String getFindValue() {
        return FindValue;
    }

    public void setFindValue(String findValue) {
        FindValue = findValue;
    }
}
