/*
 * Holds an appointment-list reply: a status in the nested ServerMsg, and the appointments as a
 * list of nested VehicleAppointmentList records, each of which may carry its own list of
 * AppJobEntry items. Every field is public, and all but one also have a getter and setter, so
 * direct access and accessors reach the same storage. Both nested classes are inner (non-static)
 * and need an enclosing ListOfAppoinmentOutput instance to be created. Dates, times, keys and
 * status values are all raw Strings that nothing here parses, validates or relates.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class ListOfAppoinmentOutput {


    /**
     * Three independent message strings with plain accessors. This type is distinct from the
     * nested ServerMsg in GetVehicleListOutput, so instances of one cannot be assigned to the
     * other.
     */
    public class ServerMsg {
        public String DisplayMsg;
        public String ExMsg;
        public String Msg;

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

    /**
     * Despite the List in its name, this is one appointment record; the outer
     * VehicleAppointmentList field holds many. Its String fields start as null, so reading a field
     * that was never set yields null rather than an empty value.
     */
    public class VehicleAppointmentList {
        public String UserCreated;
        public String AnnualInspectionDate;
        public String BookedBy;
        public String NextServiceDate;
        public String ShowTime;
        /**
         * AppointmentDate, AppointmentTime and ShowTime are separate strings, so changing the date
         * adjusts neither time field, and their format is whatever the writer stored.
         */
        public String AppointmentDate;
        public String DateCreated;
        public String AppointmentID;
        public String Make;
        public String StatusModifiedDate;
        /**
         * ShopName is reached through two accessor pairs, getShopName/setShopName and
         * getShop/setShop. Both write the same field, so the last setter called wins.
         */
        public String ShopName;
        public String AppointmentTime;
        public String AppointmentSK;
        public String LicencePlateNo;
        public String CustomerVehicleSK;
        /**
         * StatusCode, StatusDesc and the StatusModifier fields are stored independently; setting a
         * new code leaves the description and modifier values unchanged.
         */
        public String StatusCode;
        public String StatusModifierName;
        public String UserCreatedType;
        public String StatusModifier;
        public String StatusDesc;
        public String Remarks;
        public String OfferSK;
        public String ShopSK;
        public String VehicleSK;
        /**
         * ApptJobDetailsSK has no getter or setter, so it is read and written only as the public
         * field.
         */
        public String ApptJobDetailsSK;
        public String ModelYear;
        public String ModelName;
        /**
         * This field has the same simple name as its element type. In an expression, a bare
         * AppJobEntry means this field, while in type positions, such as this declaration, it
         * still names the class.
         */
        public ArrayList<AppJobEntry> AppJobEntry;
        public String LoyaltySK;
        public String OdometerReading;

        /**
         * Returns the stored list itself, so changes made through the result alter this record; it
         * is null until a list is assigned.
         */
        public ArrayList<AppJobEntry> getAppJobEntry() {
            return AppJobEntry;
        }

        public void setAppJobEntry(ArrayList<AppJobEntry> appJobEntry) {
            AppJobEntry = appJobEntry;
        }

        public String getShowTime() {
            return ShowTime;
        }

        public void setShowTime(String showTime) {
            ShowTime = showTime;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(String statusCode) {
            StatusCode = statusCode;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getAppointmentSK() {
            return AppointmentSK;
        }

        public void setAppointmentSK(String appointmentSK) {
            AppointmentSK = appointmentSK;
        }

        public String getLicencePlateNo() {
            return LicencePlateNo;
        }

        public void setLicencePlateNo(String licencePlateNo) {
            LicencePlateNo = licencePlateNo;
        }

        public String getOfferSK() {
            return OfferSK;
        }

        public void setOfferSK(String offerSK) {
            OfferSK = offerSK;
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

        public String getUserCreated() {
            return UserCreated;
        }

        public void setUserCreated(String userCreated) {
            UserCreated = userCreated;
        }

        public String getAnnualInspectionDate() {
            return AnnualInspectionDate;
        }

        public void setAnnualInspectionDate(String annualInspectionDate) {
            AnnualInspectionDate = annualInspectionDate;
        }

        public String getStatusModifier() {
            return StatusModifier;
        }

        public void setStatusModifier(String statusModifier) {
            StatusModifier = statusModifier;
        }

        public String getLoyaltySK() {
            return LoyaltySK;
        }

        public void setLoyaltySK(String loyaltySK) {
            LoyaltySK = loyaltySK;
        }

        public String getOdometerReading() {
            return OdometerReading;
        }

        public void setOdometerReading(String odometerReading) {
            OdometerReading = odometerReading;
        }

        public String getAppointmentDate() {
            return AppointmentDate;
        }

        public void setAppointmentDate(String appointmentDate) {
            AppointmentDate = appointmentDate;
        }

        public String getBookedBy() {
            return BookedBy;
        }

        public void setBookedBy(String bookedBy) {
            BookedBy = bookedBy;
        }

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
        }

        /**
         * A second accessor name for ShopName; it returns exactly what getShopName returns.
         */
        public String getShop() {
            return ShopName;
        }

        public void setShop(String shop) {
            ShopName = shop;
        }

        public String getUserCreatedType() {
            return UserCreatedType;
        }

        public void setUserCreatedType(String userCreatedType) {
            UserCreatedType = userCreatedType;
        }

        public String getAppointmentID() {
            return AppointmentID;
        }

        public void setAppointmentID(String appointmentID) {
            AppointmentID = appointmentID;
        }

        public String getStatusModifiedDate() {
            return StatusModifiedDate;
        }

        public void setStatusModifiedDate(String statusModifiedDate) {
            StatusModifiedDate = statusModifiedDate;
        }

        public String getAppointmentTime() {
            return AppointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            AppointmentTime = appointmentTime;
        }

        public String getCustomerVehicleSK() {
            return CustomerVehicleSK;
        }

        public void setCustomerVehicleSK(String customerVehicleSK) {
            CustomerVehicleSK = customerVehicleSK;
        }

        public String getStatusModifierName() {
            return StatusModifierName;
        }

        public void setStatusModifierName(String statusModifierName) {
            StatusModifierName = statusModifierName;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            StatusDesc = statusDesc;
        }

        public String getModelName() {
            return ModelName;
        }

        public void setModelName(String modelName) {
            ModelName = modelName;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public void setShopSK(String shopSK) {
            ShopSK = shopSK;
        }

        public String getMake() {
            return Make;
        }

        public void setMake(String make) {
            Make = make;
        }
    }


    /**
     * The qualified type names in the accessors below refer to the nested classes, the same types
     * these fields are declared with.
     */
    public ServerMsg ServerMsg;
    public ArrayList<VehicleAppointmentList> VehicleAppointmentList;

    public ListOfAppoinmentOutput.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ListOfAppoinmentOutput.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the stored list reference, not a copy, and is null until a list is set.
     */
    public ArrayList<ListOfAppoinmentOutput.VehicleAppointmentList> getVehicleAppointmentList() {
        return VehicleAppointmentList;
    }

    public void setVehicleAppointmentList(ArrayList<ListOfAppoinmentOutput.VehicleAppointmentList> vehicleAppointmentList) {
        VehicleAppointmentList = vehicleAppointmentList;
    }
}
