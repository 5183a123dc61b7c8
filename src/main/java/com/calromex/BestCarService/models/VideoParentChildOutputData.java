/*
 * One child animation entry, held as seven independent string fields: two descriptions, a preview
 * image, two video URLs, a part id and a tag name, each with a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class VideoParentChildOutputData {

	private String basic_description;
	private String image;
	/**
	 * mp4_url and mp4av_url are separate values; nothing here derives one from the other or
	 * requires both to be set.
	 */
	private String mp4_url;
	private String mp4av_url;
	private String part_id;
	private String tag_name;
	/**
	 * tag_description is set apart from basic_description, so either can be null while the other
	 * is filled.
	 */
	private String tag_description;

	public String getBasic_description() {
		return basic_description;
	}

	public void setBasic_description(String basic_description) {
		this.basic_description = basic_description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMp4_url() {
		return mp4_url;
	}

	public void setMp4_url(String mp4_url) {
		this.mp4_url = mp4_url;
	}

	public String getMp4av_url() {
		return mp4av_url;
	}

	public void setMp4av_url(String mp4av_url) {
		this.mp4av_url = mp4av_url;
	}

	public String getPart_id() {
		return part_id;
	}

	public void setPart_id(String part_id) {
		this.part_id = part_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public String getTag_description() {
		return tag_description;
	}

	public void setTag_description(String tag_description) {
		this.tag_description = tag_description;
	}

}
