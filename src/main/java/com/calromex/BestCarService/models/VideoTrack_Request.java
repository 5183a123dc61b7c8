/*
 * Video tracking request holding a locale code, a shop key and an image path.
 */
package com.calromex.BestCarService.models;

public class VideoTrack_Request {

	private String LocaleCode;
	private String ShopSK;
	private String ImagePath;

	public String getShopSK() {
		return ShopSK;
	}

	public void setShopSK(String shopSK) {
		ShopSK = shopSK;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	/**
	 * The lang property reads and writes the LocaleCode field; no getLocaleCode exists.
	 */
	public String getLang() {
		return LocaleCode;
	}

	public void setLang(String lang) {
		LocaleCode = lang;
	}

}
