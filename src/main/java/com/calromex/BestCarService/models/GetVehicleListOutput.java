/*
 * Holds one vehicle-list reply as plain data: top-level switches, a status message in the nested
 * ServerMsg, and the customer's vehicles as a list of nested CustVehiclesList records. Each method
 * only reads or writes one field. Every field except StartDay is also public, so accessors and
 * direct field access reach the same storage. Both nested classes are inner (non-static), so
 * creating one from outside an instance needs an enclosing object, as in outer.new ServerMsg().
 * Nothing is checked or converted on the way in or out.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetVehicleListOutput {


    /**
     * Carries three unrelated message strings. Each setter's parameter has the same name as its
     * field, so the this. prefix is what makes the value reach the field rather than only the
     * parameter.
     */
    public class ServerMsg {

        public String DisplayMsg;
        public String ExMsg;
        public String Msg;

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String DisplayMsg) {
            this.DisplayMsg = DisplayMsg;
        }

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String ExMsg) {
            this.ExMsg = ExMsg;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }
    }

    /**
     * Despite the List in its name, this describes a single vehicle; the outer CustVehiclesList
     * field holds many of them. Its accessors come before its fields, which is legal because
     * fields are visible across the whole class body.
     */
    public class CustVehiclesList {
        public String getBodyTypeName() {
            return BodyTypeName;
        }

        public void setBodyTypeName(String bodyTypeName) {
            BodyTypeName = bodyTypeName;
        }

        public int getBodyTypeSK() {
            return BodyTypeSK;
        }

        public void setBodyTypeSK(int bodyTypeSK) {
            BodyTypeSK = bodyTypeSK;
        }

        public int getBTGroupSK() {
            return BTGroupSK;
        }

        /**
         * The parameter shadows the field of the same name, so this. is needed for the value to
         * reach the field. setBTName, setVIN and setShowSpects rely on the same rule, while
         * setters with lower-case parameters, such as setBodyTypeName, assign by simple name.
         */
        public void setBTGroupSK(int BTGroupSK) {
            this.BTGroupSK = BTGroupSK;
        }

        public String getBTName() {
            return BTName;
        }

        public void setBTName(String BTName) {
            this.BTName = BTName;
        }

        public String getEngineNo() {
            return EngineNo;
        }

        public void setEngineNo(String engineNo) {
            EngineNo = engineNo;
        }

        public boolean isAppointmentAvailable() {
            return AppointmentAvailable;
        }

        public void setAppointmentAvailable(boolean appointmentAvailable) {
            AppointmentAvailable = appointmentAvailable;
        }

        public String getVehiclePartnerID() {
            return VehiclePartnerID;
        }

        public void setVehiclePartnerID(String vehiclePartnerID) {
            VehiclePartnerID = vehiclePartnerID;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public String getVehiclePicture() {
            return VehiclePicture;
        }

        public void setVehiclePicture(String vehiclePicture) {
            VehiclePicture = vehiclePicture;
        }

        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }

        public String getTrim() {
            return Trim;
        }

        public void setTrim(String trim) {
            Trim = trim;
        }

        public String getCustomerSK() {
            return CustomerSK;
        }

        public void setCustomerSK(String customerSK) {
            CustomerSK = customerSK;
        }

        public String getLicencePlateNo() {
            return LicencePlateNo;
        }

        public void setLicencePlateNo(String licencePlateNo) {
            LicencePlateNo = licencePlateNo;
        }

        public String getNextServiceDate() {
            return NextServiceDate;
        }

        public void setNextServiceDate(String nextServiceDate) {
            NextServiceDate = nextServiceDate;
        }

        public String getModelYear() {
            return ModelYear;
        }

        public void setModelYear(String modelYear) {
            ModelYear = modelYear;
        }

        public String getVehicleSK() {
            return VehicleSK;
        }

        public void setVehicleSK(String vehicleSK) {
            VehicleSK = vehicleSK;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String year) {
            Year = year;
        }

        public String getCustomerVehicleSK() {
            return CustomerVehicleSK;
        }

        public void setCustomerVehicleSK(String customerVehicleSK) {
            CustomerVehicleSK = customerVehicleSK;
        }

        public String getModelName() {
            return ModelName;
        }

        public void setModelName(String modelName) {
            ModelName = modelName;
        }

        public String getAnnualInspectionDate() {
            return AnnualInspectionDate;
        }

        public void setAnnualInspectionDate(String annualInspectionDate) {
            AnnualInspectionDate = annualInspectionDate;
        }

        public String getModelTrim() {
            return ModelTrim;
        }

        public void setModelTrim(String modelTrim) {
            ModelTrim = modelTrim;
        }

        public String getMake() {
            return Make;
        }

        public void setMake(String make) {
            Make = make;
        }

        /**
         * showSpects is the only field starting lower-case. This is-prefixed getter returns false
         * until a value is set.
         */
        public boolean isShowSpects() {
            return showSpects;
        }

        public void setShowSpects(boolean showSpects) {
            this.showSpects = showSpects;
        }

        /**
         * The two int keys read 0 and the boolean flags read false until set, while every String
         * field starts as null. Other keys, such as VehicleSK and CustomerSK, are kept as strings
         * and never parsed here.
         */
        public int BTGroupSK;
        public int BodyTypeSK;
        public String EngineNo;
        public boolean AppointmentAvailable;
        public String VehiclePartnerID;
        public String Model;
        public String VehiclePicture;
        public String VIN;
        public String Trim;
        public String CustomerSK;
        public String LicencePlateNo;
        public String BodyTypeName;
        public String BTName;
        public String NextServiceDate;
        /**
         * ModelYear and Year are separate fields, as are Model and ModelName; writing one never
         * updates its partner.
         */
        public String ModelYear;
        public String VehicleSK;
        public String Color;
        /**
         * ModelTrim is independent of Trim, so each must be set to be read.
         */
        public String ModelTrim;
        public String Year;
        public boolean showSpects;
        public String CustomerVehicleSK;
        public String Make;
        public String ModelName;
        public String AnnualInspectionDate;
    }

    /**
     * DeleteVehicle and AllowAddVehicle are ints rather than booleans, so their meaning is decided
     * by whatever code reads them; unset, they read as 0.
     */
    public int DeleteVehicle;
    public int AllowAddVehicle;
    /**
     * These four switches are Strings, so they start as null, and this class never compares or
     * converts them.
     */
    public String ShowOdometer;
    public String ShowOffer;
    public String ShowShopOption;
    public String ShowServiceAdvisor;
    /**
     * This field and CustVehiclesList below share their names with the nested classes. Wherever a
     * bare name could mean either the variable or the type, Java resolves it to the field, while
     * in type positions, such as these declarations, it still names the class.
     */
    public ServerMsg ServerMsg;
    public ArrayList<CustVehiclesList> CustVehiclesList;

    /**
     * StartDay has no access modifier, so outside this package it is reachable only through
     * getStartDay and setStartDay.
     */
    String StartDay;

    public int getAllowAddVehicle() {
        return AllowAddVehicle;
    }

    public void setAllowAddVehicle(int allowAddVehicle) {
        AllowAddVehicle = allowAddVehicle;
    }

    public String getStartDay() {
        return StartDay;
    }

    public void setStartDay(String startDay) {
        StartDay = startDay;
    }

    public int getDeleteVehicle() {
        return DeleteVehicle;
    }

    public void setDeleteVehicle(int deleteVehicle) {
        DeleteVehicle = deleteVehicle;
    }

    public String getShowServiceAdvisor() {
        return ShowServiceAdvisor;
    }

    public void setShowServiceAdvisor(String showServiceAdvisor) {
        ShowServiceAdvisor = showServiceAdvisor;
    }

    public String getShowOdometer() {
        return ShowOdometer;
    }

    public void setShowOdometer(String showOdometer) {
        ShowOdometer = showOdometer;
    }

    public String getShowOffer() {
        return ShowOffer;
    }

    public void setShowOffer(String showOffer) {
        ShowOffer = showOffer;
    }

    public String getShowShopOption() {
        return ShowShopOption;
    }

    public void setShowShopOption(String showShopOption) {
        ShowShopOption = showShopOption;
    }

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object; it is null until a list is assigned.
     */
    public ArrayList<CustVehiclesList> getCustVehiclesList() {
        return CustVehiclesList;
    }

    public void setCustVehiclesList(ArrayList<CustVehiclesList> custVehiclesList) {
        CustVehiclesList = custVehiclesList;
    }
}
