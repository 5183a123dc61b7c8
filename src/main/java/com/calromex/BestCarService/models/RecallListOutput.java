/*
 * Holds a ServerMsg and a list of RecallData rows. Both nested classes are public inner classes
 * with public fields, so values can be set directly or through setters, and creating one needs an
 * enclosing instance, as in output.new RecallData(). RecallData carries the same twelve string
 * fields as RecallList, but the types are unrelated.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class RecallListOutput {
    public ServerMsg ServerMsg;
    /**
     * In expressions this field name shadows the nested type RecallData, which is why the accessor
     * signatures write RecallListOutput.RecallData in full.
     */
    public ArrayList<RecallData> RecallData;

    public RecallListOutput.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(RecallListOutput.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the stored list itself, so changes through it affect this object; it is null until
     * setRecallData runs.
     */
    public ArrayList<RecallListOutput.RecallData> getRecallData() {
        return RecallData;
    }

    public void setRecallData(ArrayList<RecallListOutput.RecallData> recallData) {
        RecallData = recallData;
    }

    /**
     * A type of its own, not interchangeable with the ServerMsg classes in other models that have
     * the same three fields.
     */
    public class ServerMsg {
        public String Msg;
        public String DisplayMsg;
        public String ExMsg;

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String displayMsg) {
            DisplayMsg = displayMsg;
        }

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }
    }

    /**
     * Inner class, so every row keeps a reference to the RecallListOutput that created it.
     */
    public class RecallData {
        public String Manufacturer;
        public String NHTSACampaignNumber;
        public String NHTSAActionNumber;
        public String ReportReceivedDate;
        public String Component;
        public String Summary;
        public String Conequence;
        public String Remedy;
        public String Notes;
        public String ModelYear;
        public String Make;
        public String Model;

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String notes) {
            Notes = notes;
        }

        public String getRemedy() {
            return Remedy;
        }

        public void setRemedy(String remedy) {
            Remedy = remedy;
        }

        public String getConequence() {
            return Conequence;
        }

        public void setConequence(String conequence) {
            Conequence = conequence;
        }

        public String getManufacturer() {
            return Manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            Manufacturer = manufacturer;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public String getReportReceivedDate() {
            return ReportReceivedDate;
        }

        public void setReportReceivedDate(String reportReceivedDate) {
            ReportReceivedDate = reportReceivedDate;
        }

        public String getNHTSACampaignNumber() {
            return NHTSACampaignNumber;
        }

        /**
         * The parameter has the same name as the field, so this. is required for the value to be
         * stored; the setter for NHTSAActionNumber relies on the same prefix.
         */
        public void setNHTSACampaignNumber(String NHTSACampaignNumber) {
            this.NHTSACampaignNumber = NHTSACampaignNumber;
        }

        public String getComponent() {
            return Component;
        }

        public void setComponent(String component) {
            Component = component;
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

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public String getNHTSAActionNumber() {
            return NHTSAActionNumber;
        }

        public void setNHTSAActionNumber(String NHTSAActionNumber) {
            this.NHTSAActionNumber = NHTSAActionNumber;
        }
    }
}
