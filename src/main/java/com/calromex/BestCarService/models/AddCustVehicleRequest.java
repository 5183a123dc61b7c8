/*
 * Request body for adding a customer vehicle. It wraps an AddCustVehicleInput with an optional
 * image name and data, a language-label string and a shop key.
 */
package com.calromex.BestCarService.models;

public class AddCustVehicleRequest{
	private String VehicleImageName;
	private String VehicleImageData;
	private String NeedLangaugeLabel;
	private AddCustVehicleInput CustomerVehicles;

	/**
	 * ShopSK is a String here, unlike the long keys inside AddCustVehicleInput.
	 */
	private String ShopSK;

	public String getShopSK() {
		return ShopSK;
	}

	public void setShopSK(String shopSK) {
		ShopSK = shopSK;
	}

	public AddCustVehicleInput getCustomerVehicles(){
		return CustomerVehicles;
	}

	public void setCustomerVehicles(AddCustVehicleInput customerVehicles) {
		CustomerVehicles = customerVehicles;
	}

	public String getVehicleImageName(){
		return VehicleImageName;
	}

	public void setVehicleImageName(String vehicleImageName) {
		VehicleImageName = vehicleImageName;
	}

	public String getVehicleImageData(){
		return VehicleImageData;
	}

	public void setVehicleImageData(String vehicleImageData) {
		VehicleImageData = vehicleImageData;
	}

	public String getNeedLangaugeLabel(){
		return NeedLangaugeLabel;
	}

	public void setNeedLangaugeLabel(String needLangaugeLabel) {
		NeedLangaugeLabel = needLangaugeLabel;
	}
}
