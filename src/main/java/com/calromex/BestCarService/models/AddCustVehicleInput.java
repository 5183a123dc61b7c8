/*
 * Holds a customer vehicle record: its keys, make, model, trim and year, body type, colour, plate,
 * engine number, VIN, picture and service and inspection dates. Every field has a plain getter and
 * setter.
 */
package com.calromex.BestCarService.models;

public class AddCustVehicleInput{
	private String Make;
	/**
	 * CustomerVehicleSK, VehicleSK and CustomerSK are longs, while BodyTypeSK and BTGroupSK are
	 * Strings.
	 */
	private long CustomerVehicleSK;
	/**
	 * The dates and ModelYear are kept as Strings, with no parsing or format check here.
	 */
	private String NextServiceDate;
	private String Color;
	private String BodyTypeName;
	private long VehicleSK;
	private String BodyTypeSK;
	private String BTGroupSK;
	private String ModelTrim;
	private String AnnualInspectionDate;
	private String ModelYear;
	private String ModelName;
	private long CustomerSK;
	private String VehiclePicture;
	private String LicencePlateNo;
	private String EngineNo;
	private String VIN;

	public String getAnnualInspectionDate() {
		return AnnualInspectionDate;
	}

	public void setAnnualInspectionDate(String annualInspectionDate) {
		AnnualInspectionDate = annualInspectionDate;
	}

	public String getNextServiceDate() {
		return NextServiceDate;
	}

	public void setNextServiceDate(String nextServiceDate) {
		NextServiceDate = nextServiceDate;
	}

	/**
	 * The BTName accessors read and write the BodyTypeName field, so the accessor name differs
	 * from the field name.
	 */
	public String getBTName(){
		return BodyTypeName;
	}

	public void setBTName(String btName) {
		this.BodyTypeName = btName;
	}

	public String getBodyTypeSK(){
		return BodyTypeSK;
	}

	public void setBodyTypeSK(String bodyTypeSK) {
		BodyTypeSK = bodyTypeSK;
	}

	public String getBTGroupSK(){
		return BTGroupSK;
	}

	public void setBTGroupSK(String btgroupSK) {
		BTGroupSK = btgroupSK;
	}

	public String getModelTrim(){
		return ModelTrim;
	}

	public void setModelTrim(String modelTrim) {
		this.ModelTrim = modelTrim;
	}

	public String getModelName(){
		return ModelName;
	}

	public void setModelName(String modelName) {
		ModelName = modelName;
	}

	public String getModelYear(){
		return ModelYear;
	}

	public void setModelYear(String modelYear) {
		this.ModelYear = modelYear;
	}

	public String getMake(){
		return Make;
	}

	public void setMake(String make) {
		Make = make;
	}

	public long getCustomerVehicleSK(){
		return CustomerVehicleSK;
	}

	public void setCustomerVehicleSK(long customerVehicleSK) {
		CustomerVehicleSK = customerVehicleSK;
	}

	public long getCustomerSK(){
		return CustomerSK;
	}

	public void setCustomerSK(long customerSK) {
		CustomerSK = customerSK;
	}

	public long getVehicleSK(){
		return VehicleSK;
	}

	public void setVehicleSK(long vehicleSK) {
		VehicleSK = vehicleSK;
	}

	public String getVehiclePicture(){
		return VehiclePicture;
	}

	public void setVehiclePicture(String vehiclePicture) {
		VehiclePicture = vehiclePicture;
	}

	public String getLicencePlateNo(){
		return LicencePlateNo;
	}

	public void setLicencePlateNo(String licencePlateNo) {
		LicencePlateNo = licencePlateNo;
	}

	public String getColor(){return Color;}

	public void setColor(String Color) { this.Color = Color;}

	public String getEngineNo() {return EngineNo;}

	public void setEngineNo(String engineNo) { EngineNo = engineNo;}

	public String getVIN() {return VIN;}

	public void setVIN(String VIN) { this.VIN = VIN;}
}
