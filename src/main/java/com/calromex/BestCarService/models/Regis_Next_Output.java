/*
 * Holds a ServerMsg and a CustomLogData record with device token, user name, password, creation
 * date, active flag, device type, customer key and FromSK, all strings. Both nested classes are
 * public inner classes with public fields, so values can be written directly or through setters,
 * and creating either needs an enclosing instance, as in output.new CustomLogData().
 */
package com.calromex.BestCarService.models;

public class Regis_Next_Output {
    /**
     * In expressions the name ServerMsg resolves to this field, not the nested type; the accessors
     * write Regis_Next_Output.ServerMsg in full.
     */
    public ServerMsg ServerMsg;
    public CustomLogData CustomLogData;

    public Regis_Next_Output.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(Regis_Next_Output.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public Regis_Next_Output.CustomLogData getCustomLogData() {
        return CustomLogData;
    }

    public void setCustomLogData(Regis_Next_Output.CustomLogData customLogData) {
        CustomLogData = customLogData;
    }


    /**
     * Inner class, so each instance keeps a reference to the output that created it.
     */
    public class CustomLogData {

        public String DeviceToken;
        public String UserName;
        public String Password;
        public String DateCreated;
        /**
         * A flag kept as text; callers compare strings and get null when it was never set.
         */
        public String IsActive;
        public String DeviceType;
        public String CustomerSK;
        public String FromSK;

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String isActive) {
            IsActive = isActive;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
        }

        public String getDeviceToken() {
            return DeviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            DeviceToken = deviceToken;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getCustomerSK() {
            return CustomerSK;
        }

        public void setCustomerSK(String customerSK) {
            CustomerSK = customerSK;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public String getFromSK() {
            return FromSK;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is what stores the value;
         * without it the parameter would be assigned to itself.
         */
        public void setFromSK(String FromSK) {
            this.FromSK = FromSK;
        }
    }

    /**
     * Not the same type as the ServerMsg classes in other models, although the three fields match.
     */
    public class ServerMsg {
        public String Msg;
        public String DisplayMsg;
        public String ExMsg;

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
