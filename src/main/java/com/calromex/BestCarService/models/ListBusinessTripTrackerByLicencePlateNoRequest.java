package com.calromex.BestCarService.models;

/**
 * Filter for a customer's business trips: a date range and a licence plate.
 */
public class ListBusinessTripTrackerByLicencePlateNoRequest {
    public int CustomerSK;
    public String FromDate;
    public String ToDate;
    public String LicencePlateNo;
    private String NeedLangaugeLabel;

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
