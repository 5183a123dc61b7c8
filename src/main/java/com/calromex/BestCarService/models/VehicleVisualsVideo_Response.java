/*
 * Models a video catalogue response as a three-level tree. The top object echoes brand, driver
 * side, language and website id, and holds a ServerMsg status block and a list of Systems. Each
 * Systems entry holds a list of Partvideos, and each Partvideos holds a list of DefectVideo. Every
 * level repeats the AvURL, VehicleVisualVideoSK, Title, IconImage and PartID fields and adds its
 * own count string. The classes only hold data; nothing computes or checks a value.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class VehicleVisualsVideo_Response {

	/**
	 * The field and its type share the name ServerMsg, which Java keeps apart, so the type here is
	 * the nested ServerMsg class below.
	 */
	private ServerMsg ServerMsg;
	private String driverside;
	private String brand;
	private String web_site_id;

	public ServerMsg getServerMsg() {
		return ServerMsg;
	}

	/**
	 * The parameter differs from the field only in case, so no this. prefix is needed; naming the
	 * parameter ServerMsg would make the body assign the parameter to itself and leave the field
	 * null.
	 */
	public void setServerMsg(ServerMsg serverMsg) {
		ServerMsg = serverMsg;
	}

	public String getDriverside() {
		return driverside;
	}

	public void setDriverside(String driverside) {
		this.driverside = driverside;
	}

	private ArrayList<Systems> systems;

	public ArrayList<Systems> getSystems() {
		return systems;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getSystems; null
	 * is stored and returned unchanged.
	 */
	public void setSystems(ArrayList<Systems> systems) {
		this.systems = systems;
	}

	private String lang;

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getWeb_site_id() {
		return web_site_id;
	}

	public void setWeb_site_id(String web_site_id) {
		this.web_site_id = web_site_id;
	}

	/**
	 * Non-static inner class: each instance is bound to an enclosing VehicleVisualsVideo_Response
	 * and is built as outer.new Systems(); the same holds for Partvideos, DefectVideo and
	 * ServerMsg.
	 */
	public class Systems {
		private String AvURL;
		private String VehicleVisualVideoSK;

		public String getAvURL() {
			return AvURL;
		}

		public void setAvURL(String avURL) {
			AvURL = avURL;
		}

		public String getVehicleVisualVideoSK() {
			return VehicleVisualVideoSK;
		}

		public void setVehicleVisualVideoSK(String vehicleVisualVideoSK) {
			VehicleVisualVideoSK = vehicleVisualVideoSK;
		}

		private ArrayList<Partvideos> Partvideos;

		public ArrayList<Partvideos> getPartvideos() {
			return Partvideos;
		}

		public void setPartvideos(ArrayList<Partvideos> partvideos) {
			Partvideos = partvideos;
		}

		private String Title;
		private String IconImage;
		/**
		 * PartCount is text, so numeric use needs parsing, and nothing here ties it to the size of
		 * Partvideos.
		 */
		private String PartCount;
		private String PartID;

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getIconImage() {
			return IconImage;
		}

		public void setIconImage(String iconImage) {
			IconImage = iconImage;
		}

		public String getPartCount() {
			return PartCount;
		}

		public void setPartCount(String partCount) {
			PartCount = partCount;
		}

		public String getPartID() {
			return PartID;
		}

		public void setPartID(String partID) {
			PartID = partID;
		}

	}

	public class Partvideos {
		private String AvURL;
		private String VehicleVisualVideoSK;
		private ArrayList<DefectVideo> DefectVideo;

		public String getAvURL() {
			return AvURL;
		}

		public void setAvURL(String avURL) {
			AvURL = avURL;
		}

		public String getVehicleVisualVideoSK() {
			return VehicleVisualVideoSK;
		}

		public void setVehicleVisualVideoSK(String vehicleVisualVideoSK) {
			VehicleVisualVideoSK = vehicleVisualVideoSK;
		}

		public ArrayList<DefectVideo> getDefectVideo() {
			return DefectVideo;
		}

		public void setDefectVideo(ArrayList<DefectVideo> defectVideo) {
			DefectVideo = defectVideo;
		}

		private String Title;
		private String IconImage;
		/**
		 * DefectCount is also a string with no link to the size of the DefectVideo list.
		 */
		private String DefectCount;
		private String PartID;

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getIconImage() {
			return IconImage;
		}

		public void setIconImage(String iconImage) {
			IconImage = iconImage;
		}

		public String getDefectCount() {
			return DefectCount;
		}

		public void setDefectCount(String defectCount) {
			DefectCount = defectCount;
		}

		public String getPartID() {
			return PartID;
		}

		public void setPartID(String partID) {
			PartID = partID;
		}

	}

	/**
	 * This is the leaf of the tree; it holds no further list, and its count field is named
	 * NoCount.
	 */
	public class DefectVideo {

		private String AvURL;

		public String getAvURL() {
			return AvURL;
		}

		public void setAvURL(String avURL) {
			AvURL = avURL;
		}

		private String VehicleVisualVideoSK;

		public String getVehicleVisualVideoSK() {
			return VehicleVisualVideoSK;
		}

		public void setVehicleVisualVideoSK(String vehicleVisualVideoSK) {
			VehicleVisualVideoSK = vehicleVisualVideoSK;
		}

		private String Title;
		private String IconImage;

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getIconImage() {
			return IconImage;
		}

		public void setIconImage(String iconImage) {
			IconImage = iconImage;
		}

		private String NoCount;
		private String PartID;

		public String getNoCount() {
			return NoCount;
		}

		public void setNoCount(String noCount) {
			NoCount = noCount;
		}

		public String getPartID() {
			return PartID;
		}

		public void setPartID(String partID) {
			PartID = partID;
		}

	}

	/**
	 * Status block with three separate messages; any of them may be null.
	 */
	public class ServerMsg {

		private String DisplayMsg;
		private String Msg;
		private String ExMsg;

		public String getMsg() {
			return Msg;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}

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

	}

}
