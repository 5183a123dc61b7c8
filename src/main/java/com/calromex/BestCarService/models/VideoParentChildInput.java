/*
 * Request parameters for a parent/child video lookup: brand, driver side, language, part id and
 * website id. All are plain strings with no defaults or checks, so an unset field stays null.
 */
package com.calromex.BestCarService.models;

public class VideoParentChildInput {

	private String brand;
	private String driver_side;
	private String lang;
	private String part_id;
	private String web_site_id;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDriver_side() {
		return driver_side;
	}

	public void setDriver_side(String driver_side) {
		this.driver_side = driver_side;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getWeb_site_id() {
		return web_site_id;
	}

	public void setWeb_site_id(String web_site_id) {
		this.web_site_id = web_site_id;
	}

	public String getPart_id() {
		return part_id;
	}

	public void setPart_id(String part_id) {
		this.part_id = part_id;
	}

}
