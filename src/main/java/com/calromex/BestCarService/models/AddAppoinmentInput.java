/*
 * Holds an appointment request: the appointment data, its list of job entries, a language-label
 * string and a login type, each behind a plain getter and setter with no checks.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class AddAppoinmentInput{
	private AppointmentData AppointmentData;
	/**
	 * The list reference is stored and returned as given, so changes made through either holder
	 * show in both.
	 */
	private ArrayList<AddJobEntry> AppJobEntry;
	private String NeedLangaugeLabel;
	private String LoginType;

	public String getLoginType() {
		return LoginType;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

	public AppointmentData getAppointmentData(){
		return AppointmentData;
	}

	public void setAppointmentData(AppointmentData appointmentData) {
		AppointmentData = appointmentData;
	}

	public ArrayList<AddJobEntry> getAppJobEntry(){
		return AppJobEntry;
	}

	public void setAppJobEntry(ArrayList<AddJobEntry> appJobEntry) {
		AppJobEntry = appJobEntry;
	}

	public String getNeedLangaugeLabel(){
		return NeedLangaugeLabel;
	}

	public void setNeedLangaugeLabel(String needLangaugeLabel) {
		NeedLangaugeLabel = needLangaugeLabel;
	}
}
