/*
 * Update request carrying a customer key, a VOYO record key, a timestamp, a language-label flag
 * and four sharing settings. All are strings with plain accessors.
 */
package com.calromex.BestCarService.models;

public class Voyo_UpdateRequest {

	/**
	 * The DTC, service and odometer share flags are independent strings, and nothing here limits
	 * them to a set of values.
	 */
	private String VoyoCustomerShareDTC;
	private String VoyoCustomerShareService;
	private String VoyoSK;
	private String CustomerSK;
	/**
	 * VoyoCustomerAllowAll is stored apart from the three share flags, and setting it changes none
	 * of them.
	 */
	private String VoyoCustomerAllowAll;
	private String NeedLangaugeLabel;
	private String VoyoCustomerShareOdometer;

	public String getVoyoSK() {
		return VoyoSK;
	}

	public void setVoyoSK(String voyoSK) {
		VoyoSK = voyoSK;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	/**
	 * DateTime is text with no format check.
	 */
	private String DateTime;

	public String getVoyoCustomerShareDTC() {
		return VoyoCustomerShareDTC;
	}

	public void setVoyoCustomerShareDTC(String voyoCustomerShareDTC) {
		VoyoCustomerShareDTC = voyoCustomerShareDTC;
	}

	public String getVoyoCustomerShareService() {
		return VoyoCustomerShareService;
	}

	public void setVoyoCustomerShareService(String voyoCustomerShareService) {
		VoyoCustomerShareService = voyoCustomerShareService;
	}

	public String getVoyoCustomerAllowAll() {
		return VoyoCustomerAllowAll;
	}

	public void setVoyoCustomerAllowAll(String voyoCustomerAllowAll) {
		VoyoCustomerAllowAll = voyoCustomerAllowAll;
	}

	public String getCustomerSK() {
		return CustomerSK;
	}

	public void setCustomerSK(String customerSK) {
		CustomerSK = customerSK;
	}

	public String getVoyoCustomerShareOdometer() {
		return VoyoCustomerShareOdometer;
	}

	public void setVoyoCustomerShareOdometer(String voyoCustomerShareOdometer) {
		VoyoCustomerShareOdometer = voyoCustomerShareOdometer;
	}

	public String getNeedLangaugeLabel() {
		return NeedLangaugeLabel;
	}

	public void setNeedLangaugeLabel(String needLangaugeLabel) {
		NeedLangaugeLabel = needLangaugeLabel;
	}

}
