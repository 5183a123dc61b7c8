/*
 * Describes one shop's schedule for a weekday (shop key and name, minutes per appointment, and
 * opening, break and closing times) as fields behind plain accessors; GetShopOpeningOutput carries
 * one as its TimingDetail.
 */
package com.calromex.BestCarService.models;

public class GetJobHoursOutputData {
    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getWeekDay() {
        return WeekDay;
    }

    public void setWeekDay(String weekDay) {
        WeekDay = weekDay;
    }

    /**
     * MinPerAppointment is text, not a number, so any slot arithmetic has to parse it first; a
     * non-numeric value is accepted here and fails only at that point.
     */
    public String getMinPerAppointment() {
        return MinPerAppointment;
    }

    public void setMinPerAppointment(String minPerAppointment) {
        MinPerAppointment = minPerAppointment;
    }

    public String getOpeningTime() {
        return OpeningTime;
    }

    public void setOpeningTime(String openingTime) {
        OpeningTime = openingTime;
    }

    /**
     * Nothing checks that opening, break start, break end and closing come in that order or share
     * one format.
     */
    public String getBreakStartTime() {
        return BreakStartTime;
    }

    public void setBreakStartTime(String breakStartTime) {
        BreakStartTime = breakStartTime;
    }

    public String getBreakEndTime() {
        return BreakEndTime;
    }

    public void setBreakEndTime(String breakEndTime) {
        BreakEndTime = breakEndTime;
    }

    public String getClosingTime() {
        return ClosingTime;
    }

    public void setClosingTime(String closingTime) {
        ClosingTime = closingTime;
    }

    private int ShopSK;
    private String ShopName;
    private String WeekDay;
    private String MinPerAppointment;
    private String OpeningTime;
    private String BreakStartTime;
    private String BreakEndTime;
    private String ClosingTime;
}
