/*
 * Fuel fill-up record whose data fields are public. The device type and language label go through
 * accessors, and toString renders the whole object as JSON.
 */
package com.calromex.BestCarService.models;

import com.google.gson.GsonBuilder;

public class AddFuelTrackerRequest{
	public String IsTankFilled;
	public String DateCreated;
	private String DeviceType;
	public String OdometerReading;
	public long FuelTrackerSK;
	public String FuelFilledOn;
	/**
	 * FuelQuantity is a float and defaults to 0.0 when unset.
	 */
	public float FuelQuantity;
	private String NeedLangaugeLabel;
	public long CustomerVehicleSK;

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getNeedLangaugeLabel(){
		return NeedLangaugeLabel;
	}

	public void setNeedLangaugeLabel(String needLangaugeLabel) {
		NeedLangaugeLabel = needLangaugeLabel;
	}

	@Override
	public String toString(){
		// Builds a new Gson on each call with serializeNulls, so an unset DeviceType appears as
		// "DeviceType":null instead of being left out.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}
}
