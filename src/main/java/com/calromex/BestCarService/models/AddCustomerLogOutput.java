/*
 * Login response holding customer data as a raw String, a user type, and a nested ServerMsg with
 * three message strings.
 */
package com.calromex.BestCarService.models;

public class AddCustomerLogOutput{

	/**
	 * CustomerData is a String, so any structure inside it must be parsed by the caller.
	 */
	private String CustomerData;
	private ServerMsg ServerMsg;
	private String UserType;

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public ServerMsg getServerMsg(){ return ServerMsg; }

	public void setServerMsg(ServerMsg serverMsg) { this.ServerMsg = serverMsg; }

	public String getCustomerData(){ return CustomerData; }

	public void setCustomerData(String customerData) { CustomerData = customerData; }

	/**
	 * ServerMsg is a non-static inner class, so creating one with new needs an enclosing
	 * AddCustomerLogOutput instance.
	 */
	public class ServerMsg{
		private String Msg;
		private String DisplayMsg;
		private String ExMsg;

		public String getDisplayMsg(){ return DisplayMsg; }

		public void setDisplayMsg(String displayMsg) { this.DisplayMsg = displayMsg; }

		public String getExMsg(){ return ExMsg; }

		public void setExMsg(String exMsg) { ExMsg = exMsg; }

		public String getMsg(){ return Msg; }

		public void setMsg(String msg) { this.Msg = msg; }

	}

}
