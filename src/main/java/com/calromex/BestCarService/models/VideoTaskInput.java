/*
 * Request body for a video task: driver side, language, shop key and a language-label flag, all
 * strings.
 */
package com.calromex.BestCarService.models;

public class VideoTaskInput {

	private String NeedLangaugeLabel;
	private String DriverSide;

	public String getDriverSide() {
		return DriverSide;
	}

	public void setDriverSide(String driverSide) {
		DriverSide = driverSide;
	}

	public String getLang() {
		return Lang;
	}

	public void setLang(String lang) {
		Lang = lang;
	}

	private String Lang;

	public String getShopSK() {
		return ShopSK;
	}

	public void setShopSK(String shopSK) {
		ShopSK = shopSK;
	}

	private String ShopSK;

	/**
	 * Explicit no-argument constructor; every field starts as null.
	 */
	public VideoTaskInput() {

	}

	public String getNeedLangaugeLabel() {
		return NeedLangaugeLabel;
	}

	public void setNeedLangaugeLabel(String needLangaugeLabel) {
		NeedLangaugeLabel = needLangaugeLabel;
	}

	/**
	 * Prints only Lang and ShopSK, so DriverSide and NeedLangaugeLabel never appear; Lang en and
	 * ShopSK 7 give ClassPojo [Lang = en, ShopSK = 7].
	 */
	@Override
	public String toString() {
		return "ClassPojo [Lang = " + Lang + ", ShopSK = " + ShopSK + "]";
	}

}
