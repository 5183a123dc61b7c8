/*
 * Response to a video tracking request: a status block and a single video URL.
 */
package com.calromex.BestCarService.models;

public class VideoTrack_Response {

	private ServerMsg ServerMsg;

	public ServerMsg getServerMsg() {
		return ServerMsg;
	}

	public void setServerMsg(ServerMsg serverMsg) {
		ServerMsg = serverMsg;
	}

	private String VehicleVisualVideoURL;

	public String getVehicleVisualVideoURL() {
		return VehicleVisualVideoURL;
	}

	public void setVehicleVisualVideoURL(String vehicleVisualVideoURL) {
		VehicleVisualVideoURL = vehicleVisualVideoURL;
	}

	/**
	 * Has the same three fields as VehicleVisualsVideo_Response.ServerMsg, but it is a separate
	 * non-static inner class. The two are not interchangeable, and each instance needs an
	 * enclosing VideoTrack_Response.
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
