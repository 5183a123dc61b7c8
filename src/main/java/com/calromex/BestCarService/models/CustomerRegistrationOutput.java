/*
 * Models the reply to a customer registration: one ServerMsg with three message strings, and a
 * list of RegisterData rows. Each row joins shop details, customer contact fields and one
 * vehicle's details. Both nested classes are inner, not static, so each instance is tied to an
 * enclosing CustomerRegistrationOutput and must be created through one, as in output.new
 * RegisterData(). All values are strings that pass through getters and setters unchanged, and the
 * list and message object stay null until set.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class CustomerRegistrationOutput  {




    /**
     * Returns the stored object itself, so changes made to it through the result show in this
     * reply.
     */
    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg ServerMsg) {
        this.ServerMsg = ServerMsg;
    }

    /**
     * Hands back the same list reference the setter received, not a copy. Adding or removing rows
     * through it changes this reply, and it is null when no list was set.
     */
    public ArrayList<RegisterData> getRegisterData() {
        return RegisterData;
    }

    public void setRegisterData(ArrayList<RegisterData> RegisterData) {
        this.RegisterData = RegisterData;
    }

    /**
     * The field has the same name as the nested type. Java picks the class in type positions and
     * the field in expressions, so renaming either must keep both uses in mind.
     */
    private ServerMsg ServerMsg;
    private ArrayList<RegisterData> RegisterData;

    /**
     * Inner class holding DisplayMsg, ExMsg and Msg. Being non-static, it carries a hidden
     * reference to the CustomerRegistrationOutput that created it.
     */
    public class ServerMsg {

        private String DisplayMsg;
        private String ExMsg;
        private String Msg;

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
     * Inner class for one registration row, mixing shop fields (Logo, Address, ShopName, ShopSK,
     * ShopcountryCode, TermsURL, PolicyURL) with customer and vehicle fields. Like ServerMsg, it
     * needs an outer instance to be created.
     */
    public class RegisterData {

        private String Logo;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getTermsURL() {
            return TermsURL;
        }

        public void setTermsURL(String termsURL) {
            TermsURL = termsURL;
        }

        public String getPolicyURL() {
            return PolicyURL;
        }

        public void setPolicyURL(String policyURL) {
            PolicyURL = policyURL;
        }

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

        private String UserName;
        private String TermsURL;
        private String PolicyURL;
        private String Address;
        private String ShopName;

        public String getShopSK() {
            return ShopSK;
        }

        public void setShopSK(String shopSK) {
            ShopSK = shopSK;
        }

        private String ShopSK;

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getShopcountryCode() {
            return ShopcountryCode;
        }

        public void setShopcountryCode(String shopcountryCode) {
            ShopcountryCode = shopcountryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * ShopcountryCode and countryCode are independent fields, so setting one never fills the
         * other.
         */
        private String ShopcountryCode;
        private String countryCode;



        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }

        private String EngineNo;
        private String VehiclePartnerID;
        private String VIN;
        private String VehiclePicture;
        private String FirstName;
        /**
         * CustomerSK is text here, while CustomerRegistartionDetails keeps it as an int, so moving
         * values between the two needs explicit parsing or formatting.
         */
        private String CustomerSK;

        public String getVehiclePicture() {
            return VehiclePicture;
        }

        public void setVehiclePicture(String VehiclePicture) {
            this.VehiclePicture = VehiclePicture;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public String getCustomerSK() {
            return CustomerSK;
        }

        public void setCustomerSK(String CustomerSK) {
            this.CustomerSK = CustomerSK;
        }

        public String getLicencePlateNo() {
            return LicencePlateNo;
        }

        public void setLicencePlateNo(String LicencePlateNo) {
            this.LicencePlateNo = LicencePlateNo;
        }

        public String getHomePhoneNo() {
            return HomePhoneNo;
        }

        public void setHomePhoneNo(String HomePhoneNo) {
            this.HomePhoneNo = HomePhoneNo;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String EmailID) {
            this.EmailID = EmailID;
        }

        private String LicencePlateNo;
        private String HomePhoneNo;
        private String LastName;
        private String EmailID;


        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getVehicleSK() {
            return VehicleSK;
        }

        public void setVehicleSK(String VehicleSK) {
            this.VehicleSK = VehicleSK;
        }

        private String Color;
        /**
         * VehicleSK is a string here, unlike the long in CustomerRegistartionDetails, so an unset
         * key reads as null and no numeric range applies.
         */
        private String VehicleSK;

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        private String MobileNo;
    }
}
