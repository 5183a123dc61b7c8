/*
 * Carries a customer vehicle list response: the vehicle rows, a server message and an int
 * AllowAddVehicle. The row and message shapes are non-static inner classes, so each needs an
 * enclosing GetCustVehicleListOutput to be created. Each vehicle field is a String with a getter
 * and setter that only read or write it. Several attributes come in two independent forms
 * (ModelName and Model, ModelYear and Year, ModelTrim and Trim), and nothing keeps each pair in
 * step.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetCustVehicleListOutput {
    public ArrayList<CustVehiclesList> CustVehiclesList;
    public ServerMsg ServerMsg;
    /**
     * An int that defaults to 0 when unset. This class gives no meaning to particular values and
     * does not check the range.
     */
    public int AllowAddVehicle;

    public int getAllowAddVehicle() {
        return AllowAddVehicle;
    }

    public void setAllowAddVehicle(int allowAddVehicle) {
        AllowAddVehicle = allowAddVehicle;
    }

    public GetCustVehicleListOutput.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(GetCustVehicleListOutput.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the stored list itself, so additions or removals through it change this response.
     */
    public ArrayList<GetCustVehicleListOutput.CustVehiclesList> getCustVehiclesList() {
        return CustVehiclesList;
    }

    /**
     * Stores the given reference unchanged; null is accepted.
     */
    public void setCustVehiclesList(ArrayList<GetCustVehicleListOutput.CustVehiclesList> custVehiclesList) {
        CustVehiclesList = custVehiclesList;
    }


    /**
     * Non-static inner class, so rows are created as output.new CustVehiclesList(). All 18 fields
     * are public Strings and each also has a getter and setter.
     */
    public class CustVehiclesList {
        public String CustomerSK;
        public String VehicleSK;
        public String CustomerVehicleSK;
        public String ModelName;
        public String ModelYear;
        public String ModelTrim;
        public String LicencePlateNo;
        public String Color;
        public String EngineNo;
        public String VIN;
        /**
         * Dates such as AnnualInspectionDate and NextServiceDate are kept as text; no parsing or
         * ordering is done here.
         */
        public String AnnualInspectionDate;
        public String Make;
        /**
         * Model, Trim and Year are separate fields from ModelName, ModelTrim and ModelYear.
         * Setting one leaves its counterpart untouched, so a reader must pick which one to use.
         */
        public String Model;

        public String Trim;
        /**
         * Kept as text and not checked against any other key here.
         */
        public String VehiclePartnerID;


        public String Year;
        public String VehiclePicture;

        public String NextServiceDate;

        public String getEngineNo() {
            return EngineNo;
        }

        public void setEngineNo(String engineNo) {
            EngineNo = engineNo;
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

        /**
         * The parameter shadows the field, so this.VIN is needed for the write to reach the
         * object.
         */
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

    }

    /**
     * A distinct type from the other ServerMsg classes of the same shape, so it cannot be assigned
     * where one of those is expected.
     */
    public class ServerMsg {
        public String ExMsg;
        public String Msg;
        public String DisplayMsg;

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

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

    }
}
