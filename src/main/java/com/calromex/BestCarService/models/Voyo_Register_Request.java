/*
 * Registration request that links a customer key to a VOYO user id, password and Facebook id, with
 * a timestamp and a language-label flag. All are plain strings with accessors and no checks.
 */
package com.calromex.BestCarService.models;

public class Voyo_Register_Request {

	/**
	 * DateTime is a String; no format is parsed or enforced here.
	 */
	private String DateTime;

	public String getFacebookID() {
		return FacebookID;
	}

	public void setFacebookID(String facebookID) {
		FacebookID = facebookID;
	}

	public String getVOYOUserID() {
		return VOYOUserID;
	}

	public void setVOYOUserID(String vOYOUserID) {
		VOYOUserID = vOYOUserID;
	}

	private String FacebookID;
	private String VOYOUserID;

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getCustomerSK() {
		return CustomerSK;
	}

	public void setCustomerSK(String customerSK) {
		CustomerSK = customerSK;
	}

	public String getVOYOPassword() {
		return VOYOPassword;
	}

	public void setVOYOPassword(String vOYOPassword) {
		VOYOPassword = vOYOPassword;
	}

	private String CustomerSK;
	/**
	 * The password is stored and returned as a plain String, the same as the other fields.
	 */
	private String VOYOPassword;
	private String NeedLangaugeLabel;

	public String getNeedLangaugeLabel() {
		return NeedLangaugeLabel;
	}
	public void setNeedLangaugeLabel(String needLangaugeLabel) {
		NeedLangaugeLabel = needLangaugeLabel;
	}
}
