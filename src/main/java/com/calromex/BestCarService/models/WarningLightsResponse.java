/*
 * Describes one warning light: a tag name, an icon, a text held in the en_US field, a list of
 * possible causes and a list of related animations. The fields are public and also have accessors,
 * so both paths reach the same values.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class WarningLightsResponse {
	public String en_US;
	public ArrayList<Related_Animations> related_animations;
	public String tag_name;
	/**
	 * possible_causes stores the list it is given, whether it is null, empty or has duplicates.
	 */
	public ArrayList<String> possible_causes;
	public String icon;
	
	public String getTag_name() {
		return tag_name;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	/**
	 * getLang and setLang read and write en_US, which is the only language field, so any language
	 * text passed to setLang lands there.
	 */
	public String getLang() {
		return en_US;
	}
	public void setLang(String lang) {
		this.en_US = lang;
	}
	public ArrayList<String> getPossible_causes() {
		return possible_causes;
	}
	public void setPossible_causes(ArrayList<String> possible_causes) {
		this.possible_causes = possible_causes;
	}
	public ArrayList<Related_Animations> getRelated_animations() {
		return related_animations;
	}
	public void setRelated_animations(ArrayList<Related_Animations> related_animations) {
		this.related_animations = related_animations;
	}
	
	/**
	 * Static nested class, unlike the inner classes in the other responses, so it can be created
	 * without a WarningLightsResponse instance.
	 */
	public static class Related_Animations {
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}

		public String image;
		public String mp4_url;
		public String mp4av_url;
		public String part_id;
		public String tag_name;
		public String video_title;
		public String en_US;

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
		
		public String getVideo_title() {
			return video_title;
		}
		public void setVideo_title(String video_title) {
			this.video_title = video_title;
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
		
		/**
		 * Each animation entry has the same lang-to-en_US mapping as the outer class.
		 */
		public String getLang() {
			return en_US;
		}
		public void setLang(String lang) {
			this.en_US = lang;
		}

	}
}
