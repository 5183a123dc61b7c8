package com.calromex.BestCarService.models;

/**
 * One of the customer's vehicles as listed on the vehicle screens; also passed to the edit screen
 * as JSON. BTGroupSK and BodyTypeSK are public as the edit screens read them directly.
 */
public class ListOfVehicles {
    private String CustomerVehicleSK;
    private String VehicleSK;
    public int BTGroupSK;
    public int BodyTypeSK;
    private String BodyTypeName;
    private String Make;
    private String ModelName;
    private String ModelYear;
    private String ModelTrim;
    private String Color;
    private String LicencePlateNo;
    private String EngineNo;
    private String VIN;
    private String VehiclePicture;
    private boolean ShowSpects;
    private boolean AppointmentAvailable;

    public String getCustomerVehicleSK() { return CustomerVehicleSK; }

    public void setCustomerVehicleSK(String customerVehicleSK) { CustomerVehicleSK = customerVehicleSK; }

    public String getVehicleSK() { return VehicleSK; }

    public void setVehicleSK(String vehicleSK) { VehicleSK = vehicleSK; }

    public int getBTGroupSK() { return BTGroupSK; }

    public void setBTGroupSK(int BTGroupSK) { this.BTGroupSK = BTGroupSK; }

    public int getBodyTypeSK() { return BodyTypeSK; }

    public void setBodyTypeSK(int bodyTypeSK) { BodyTypeSK = bodyTypeSK; }

    public String getBodyTypeName() { return BodyTypeName; }

    public void setBodyTypeName(String bodyTypeName) { BodyTypeName = bodyTypeName; }

    public String getMake() { return Make; }

    public void setMake(String make) { Make = make; }

    public String getModelName() { return ModelName; }

    public void setModelName(String modelName) { ModelName = modelName; }

    public String getModelYear() { return ModelYear; }

    public void setModelYear(String modelYear) { ModelYear = modelYear; }

    public String getModelTrim() { return ModelTrim; }

    public void setModelTrim(String modelTrim) { ModelTrim = modelTrim; }

    public String getColor() { return Color; }

    public void setColor(String color) { Color = color; }

    public String getLicencePlateNo() { return LicencePlateNo; }

    public void setLicencePlateNo(String licencePlateNo) { LicencePlateNo = licencePlateNo; }

    public void setEngineNo(String engineNo) { EngineNo = engineNo; }

    public String getVIN() { return VIN; }

    public void setVIN(String VIN) { this.VIN = VIN; }

    public String getVehiclePicture() { return VehiclePicture; }

    public void setVehiclePicture(String vehiclePicture) { VehiclePicture = vehiclePicture; }

    public boolean isShowSpects() { return ShowSpects; }

    public void setShowSpects(boolean showSpects) { ShowSpects = showSpects; }

    public boolean isAppointmentAvailable() { return AppointmentAvailable; }

    public void setAppointmentAvailable(boolean appointmentAvailable) { AppointmentAvailable = appointmentAvailable; }
}
