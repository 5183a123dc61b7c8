/*
 * Combines a login type and a NeedLangaugeLabel value with one AppointmentData record and a list
 * of AddJobEntry items. The class only stores these values and does not check them or link them to
 * each other.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class SaveEditAppintmentInput {
    private String LoginType;
    private String NeedLangaugeLabel;
    private AppointmentData EditAppointment;
    private ArrayList<AddJobEntry> NewAppJobEntry;

    public AppointmentData getEditAppointment() {
        return EditAppointment;
    }

    public void setEditAppointment(AppointmentData editAppointment) {
        EditAppointment = editAppointment;
    }

    /**
     * Returns the stored list itself, so items added through it appear in this object; it is null
     * until setNewAppJobEntry runs.
     */
    public ArrayList<AddJobEntry> getNewAppJobEntry() {
        return NewAppJobEntry;
    }

    public void setNewAppJobEntry(ArrayList<AddJobEntry> newAppJobEntry) {
        NewAppJobEntry = newAppJobEntry;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
