/*
 * One time slot: the hour text and its availability, both stored as Strings, so availability is
 * never turned into a boolean here.
 */
package com.calromex.BestCarService.models;

public class Hour {
    private String Hour;
    private String IsAvailable;

    public String getHour() {
        return Hour;
    }

    public void setHour(String hour) {
        Hour = hour;
    }

    public String getIsAvailable() {
        return IsAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        IsAvailable = isAvailable;
    }

}
