/*
 * Flat record of one vehicle recall: manufacturer, two NHTSA identifiers, report date, component,
 * summary, Conequence, remedy, notes, and model year, make and model, all as strings. Its twelve
 * fields match RecallListOutput.RecallData one for one, but the two are unrelated types, so moving
 * data between them is a field-by-field copy.
 */
package com.calromex.BestCarService.models;

public class RecallList {
    private String Manufacturer;
    private String NHTSACampaignNumber;
    private String NHTSAActionNumber;
    /**
     * A date held as text; no format is parsed or checked here.
     */
    private String ReportReceivedDate;
    private String Component;
    private String Summary;
    private String Conequence;
    private String Remedy;
    private String Notes;
    /**
     * Text as well, so ordering by it compares characters, not numbers.
     */
    private String ModelYear;
    private String Make;
    private String Model;

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getNHTSACampaignNumber() {
        return NHTSACampaignNumber;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself.
     */
    public void setNHTSACampaignNumber(String NHTSACampaignNumber) {
        this.NHTSACampaignNumber = NHTSACampaignNumber;
    }

    public String getNHTSAActionNumber() {
        return NHTSAActionNumber;
    }

    public void setNHTSAActionNumber(String NHTSAActionNumber) {
        this.NHTSAActionNumber = NHTSAActionNumber;
    }

    public String getReportReceivedDate() {
        return ReportReceivedDate;
    }

    public void setReportReceivedDate(String reportReceivedDate) {
        ReportReceivedDate = reportReceivedDate;
    }

    public String getComponent() {
        return Component;
    }

    public void setComponent(String component) {
        Component = component;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getConequence() {
        return Conequence;
    }

    public void setConequence(String conequence) {
        Conequence = conequence;
    }

    public String getRemedy() {
        return Remedy;
    }

    public void setRemedy(String remedy) {
        Remedy = remedy;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }
}
