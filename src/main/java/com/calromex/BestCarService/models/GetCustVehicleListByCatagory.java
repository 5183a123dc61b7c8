/*
 * Holds a search value and a search type as two private strings, set and read through plain
 * accessors with no checks.
 */
package com.calromex.BestCarService.models;

public class GetCustVehicleListByCatagory {
    private String FindValue;
    private String FindType;


    public String getFindValue() {
        return FindValue;
    }

    public void setFindValue(String findValue) {
        this.FindValue = findValue;
    }

    public String getFindType() {
        return FindType;
    }

    public void setFindType(String findType) {
        this.FindType = findType;
    }
}
