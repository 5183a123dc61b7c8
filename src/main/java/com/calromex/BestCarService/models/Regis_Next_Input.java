/*
 * Bundles a user name, password, customer key, NeedLangaugeLabel value and a DeviceData record for
 * one device. DeviceData is a static nested class, so it can be created on its own with new
 * Regis_Next_Input.DeviceData() and then attached through setDeviceData, unlike the inner classes
 * in the response models. Most fields are public and can be set directly or through setters; only
 * NeedLangaugeLabel is private.
 */
package com.calromex.BestCarService.models;

public class Regis_Next_Input {
    /**
     * Null until set; the field name matches its type, so in expressions DeviceData means this
     * field, not the class.
     */
    public DeviceData DeviceData;
    public String UserName;
    /**
     * Held as the plain String given; this class does not mask or transform it.
     */
    public String Password;
    public String CustomerSK;
    private String NeedLangaugeLabel;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public Regis_Next_Input.DeviceData getDeviceData() {
        return DeviceData;
    }

    public void setDeviceData(Regis_Next_Input.DeviceData deviceData) {
        DeviceData = deviceData;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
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


    /**
     * Static, so it holds no reference to an enclosing Regis_Next_Input and can be built before
     * one exists.
     */
    public static class DeviceData {

        public String CustomerDeviceDataSK;
        public String DeviceID;
        /**
         * A flag held as text, so an unset value is null rather than false.
         */
        public String IsActive;
        public String DateCreated;
        /**
         * Kept apart from the outer CustomerSK; nothing here keeps the two equal.
         */
        public String CustomerSK;
        public String DeviceType;

        public String getCustomerDeviceDataSK() {
            return CustomerDeviceDataSK;
        }

        public void setCustomerDeviceDataSK(String customerDeviceDataSK) {
            CustomerDeviceDataSK = customerDeviceDataSK;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String isActive) {
            IsActive = isActive;
        }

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

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }
    }
}
