/*
 * Bundles a fuel tracker response: a list of recorded fill-ups, a list of chart rows, the highest
 * odometer reading and a server message block. The three row and message shapes are non-static
 * inner classes, so each instance belongs to an enclosing Fuel_List_Output. All measured values
 * (quantities, readings, distances, dates, flags) are held as Strings; nothing here parses, sums
 * or checks them. The accessors only read and write fields, so two lists handed in stay the exact
 * lists the getters return.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class Fuel_List_Output {

    /**
     * The field has the same name as its element type; Java keeps field and type names apart, so
     * ListOfFuelTracker in the type argument still means the inner class.
     */
    public ArrayList<ListOfFuelTracker> ListOfFuelTracker;
    /**
     * Held as text, so any numeric use needs parsing by the caller. Compared as strings, "900"
     * sorts after "1000".
     */
    public String MaxOfOdometerReading;
    public ServerMsg ServerMsg;
    public ArrayList<Fuel_List_Output.FuelTackerChart> FuelTackerChart;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this object.
     */
    public ArrayList<ListOfFuelTracker> getListOfFuelTracker() {
        return ListOfFuelTracker;
    }

    /**
     * Stores the reference as given; null is accepted and later returned unchanged by the getter.
     */
    public void setListOfFuelTracker(ArrayList<ListOfFuelTracker> listOfFuelTracker) {
        ListOfFuelTracker = listOfFuelTracker;
    }

    public String getMaxOfOdometerReading() {
        return MaxOfOdometerReading;
    }

    public void setMaxOfOdometerReading(String maxOfOdometerReading) {
        MaxOfOdometerReading = maxOfOdometerReading;
    }

    public Fuel_List_Output.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(Fuel_List_Output.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public ArrayList<Fuel_List_Output.FuelTackerChart> getFuelTackerChart() {
        return FuelTackerChart;
    }

    public void setFuelTackerChart(ArrayList<Fuel_List_Output.FuelTackerChart> fuelTackerChart) {
        FuelTackerChart = fuelTackerChart;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing instance, for example
     * output.new ListOfFuelTracker(). CustomerSK here is a String, unlike the int CustomerSK in
     * Fuel_Child_input.
     */
    public class ListOfFuelTracker {
        public String FuelTrackerSK;
        public String CustomerVehicleSK;
        public String CustomerSK;
        public String VehicleSK;
        public String FuelQuantity;
        public String FuelFilledOn;
        public String OdometerReading;
        /**
         * Kept as a String, so whatever flag text is received is stored as is; no boolean
         * conversion happens here.
         */
        public String IsTankFilled;

        public String getIsTankFilled() {
            return IsTankFilled;
        }

        public void setIsTankFilled(String isTankFilled) {
            IsTankFilled = isTankFilled;
        }

        public String getFuelTrackerSK() {
            return FuelTrackerSK;
        }

        public void setFuelTrackerSK(String fuelTrackerSK) {
            FuelTrackerSK = fuelTrackerSK;
        }

        public String getOdometerReading() {
            return OdometerReading;
        }

        public void setOdometerReading(String odometerReading) {
            OdometerReading = odometerReading;
        }

        public String LicencePlateNo;

        public String getCustomerVehicleSK() {
            return CustomerVehicleSK;
        }

        public void setCustomerVehicleSK(String customerVehicleSK) {
            CustomerVehicleSK = customerVehicleSK;
        }

        public String getFuelFilledOn() {
            return FuelFilledOn;
        }

        public void setFuelFilledOn(String fuelFilledOn) {
            FuelFilledOn = fuelFilledOn;
        }

        /**
         * The accessor and field use a lowercase p (Vehiclepicture), unlike VehiclePicture in the
         * other classes of this package. Code that refers to it by name must use this spelling.
         */
        public String getVehiclepicture() {
            return Vehiclepicture;
        }

        public void setVehiclepicture(String vehiclepicture) {
            Vehiclepicture = vehiclepicture;
        }

        public String Vehiclepicture;
        public String DateCreated;

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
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

        public String getFuelQuantity() {
            return FuelQuantity;
        }

        public void setFuelQuantity(String fuelQuantity) {
            FuelQuantity = fuelQuantity;
        }

        public String getVehicleSK() {
            return VehicleSK;
        }

        public void setVehicleSK(String vehicleSK) {
            VehicleSK = vehicleSK;
        }

    }

    /**
     * Three message strings with plain accessors. It is a separate type from
     * GetChatListOutput.ServerMsg and GetCustVehicleListOutput.ServerMsg despite the same shape,
     * so an instance of one cannot be assigned to a field of another.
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

    /**
     * One chart row: the raw fill data plus SeqNo, MPG, TankFill2TankFillDistance and
     * TankFillFuelSum. Each of these fields is set independently; this class derives none of them
     * from another. It is also non-static, so it needs an enclosing Fuel_List_Output to be
     * created.
     */
    public class FuelTackerChart {

        public String getSeqNo() {
            return SeqNo;
        }

        public void setSeqNo(String seqNo) {
            SeqNo = seqNo;
        }

        public String getIsTankFilled() {
            return IsTankFilled;
        }

        public void setIsTankFilled(String isTankFilled) {
            IsTankFilled = isTankFilled;
        }

        public String getMPG() {
            return MPG;
        }

        public void setMPG(String MPG) {
            this.MPG = MPG;
        }

        public String getFuelTrackerSK() {
            return FuelTrackerSK;
        }

        public void setFuelTrackerSK(String fuelTrackerSK) {
            FuelTrackerSK = fuelTrackerSK;
        }

        public String getOdometerReading() {
            return OdometerReading;
        }

        public void setOdometerReading(String odometerReading) {
            OdometerReading = odometerReading;
        }

        public String getCustomerVehicleSK() {
            return CustomerVehicleSK;
        }

        public void setCustomerVehicleSK(String customerVehicleSK) {
            CustomerVehicleSK = customerVehicleSK;
        }

        public String getFuelFilledOn() {
            return FuelFilledOn;
        }

        public void setFuelFilledOn(String fuelFilledOn) {
            FuelFilledOn = fuelFilledOn;
        }

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
        }

        public String FuelQuantity;
        /**
         * Stored exactly as given; nothing here computes it from OdometerReading or checks it
         * against MaxOfOdometerReading.
         */
        public String TankFill2TankFillDistance;
        public String TankFillFuelSum;

        public String getTankFill2TankFillDistance() {
            return TankFill2TankFillDistance;
        }

        public void setTankFill2TankFillDistance(String tankFill2TankFillDistance) {
            TankFill2TankFillDistance = tankFill2TankFillDistance;
        }

        public String getTankFillFuelSum() {
            return TankFillFuelSum;
        }

        public void setTankFillFuelSum(String tankFillFuelSum) {
            TankFillFuelSum = tankFillFuelSum;
        }

        public String getLicencePlateNo() {
            return LicencePlateNo;
        }

        public void setLicencePlateNo(String licencePlateNo) {
            LicencePlateNo = licencePlateNo;
        }

        public String getFuelQuantity() {
            return FuelQuantity;
        }

        public void setFuelQuantity(String fuelQuantity) {
            FuelQuantity = fuelQuantity;
        }

        /**
         * SeqNo is text, so ordering rows by it as strings places "10" before "2".
         */
        public String SeqNo;
        public String IsTankFilled;
        /**
         * MPG is not recalculated from TankFill2TankFillDistance and TankFillFuelSum; changing
         * either of those leaves this value as it was.
         */
        public String MPG;
        public String FuelTrackerSK;
        public String CustomerVehicleSK;
        public String OdometerReading;
        public String LicencePlateNo;
        public String DateCreated;

        public String FuelFilledOn;

    }


}
