/*
 * Holds the reply to a shop-list referral lookup: a status message, a list of shops, a show-status
 * string, a list of vehicle colours, a body type group and the customer's details. Four inner
 * classes model the nested parts; they are non-static, so each instance of them needs an enclosing
 * ShopListReferralResponse. Several fields share names with their inner classes, which Java allows
 * because a name in a type position resolves to the class. Every list and nested object is null
 * until set, and the accessors pass references through without copying.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class ShopListReferralResponse {
    /**
     * Message strings for the reply, read and written only through its accessors since its fields
     * are private.
     */
    public class ServerMsg {

        private String Msg;

        private String DisplayMsg;

        private String ExMsg;

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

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

    }


    /**
     * One element of ShopList, each value a String set and returned unchanged.
     */
    public class ShopList {

        private String ShopSK;

        private String ShopName;

        private String Address;

        private String Logo;

        private String countryCode;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public void setShopSK(String shopSK) {
            ShopSK = shopSK;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }
    }

    /**
     * The customer's details tied to a shop, including the shop id, parent shop id and referral
     * code as Strings; nothing here checks that they agree with any ShopList entry.
     */
    public class CustomerDetails {

        private String CustomerSK;

        private String ShopName;

        private String Address;

        private String ShopSK;

        private String RefferalCode;

        private String ParentShopSK;

        private String Logo;

        private String countryCode;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public void setShopSK(String shopSK) {
            ShopSK = shopSK;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getCustomerSK() {
            return CustomerSK;
        }

        public void setCustomerSK(String customerSK) {
            CustomerSK = customerSK;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getRefferalCode() {
            return RefferalCode;
        }

        public void setRefferalCode(String refferalCode) {
            RefferalCode = refferalCode;
        }

        public String getParentShopSK() {
            return ParentShopSK;
        }

        public void setParentShopSK(String parentShopSK) {
            ParentShopSK = parentShopSK;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }
    }


    /**
     * A single group name and id pair; the reply holds one of these, not a list.
     */
    public class BodyTypeGroup {

        private String GroupName;

        private String GroupSK;

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String groupName) {
            GroupName = groupName;
        }

        public String getGroupSK() {
            return GroupSK;
        }

        public void setGroupSK(String groupSK) {
            GroupSK = groupSK;
        }
    }

    /**
     * In this declaration ServerMsg first names the inner class and then the field; it is null
     * until set.
     */
    private ServerMsg ServerMsg;

    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * The list is stored by reference, so a caller editing it after setShopList changes what this
     * object holds.
     */
    private ArrayList<ShopList> ShopList;

    /**
     * A String, not a boolean; its text is returned exactly as set.
     */
    private String ShowStatus;

    public ArrayList<ShopList> getShopList() {
        return ShopList;
    }

    public void setShopList(ArrayList<ShopList> shopList) {
        this.ShopList = shopList;
    }

    public String getShowStatus() {
        return ShowStatus;
    }

    public void setShowStatus(String showStatus) {
        ShowStatus = showStatus;
    }

    /**
     * Stored by reference like ShopList and null until set.
     */
    private ArrayList<VehicleColors> VehicleColors;

    public ArrayList<VehicleColors> getVehicleColors() {
        return VehicleColors;
    }

    public void setVehicleColors(ArrayList<VehicleColors> vehicleColors) {
        VehicleColors = vehicleColors;
    }

    /**
     * Held as a single object, not a list; getBodyTypeGroup returns null until it is set.
     */
    private BodyTypeGroup BodyTypeGroup;

    public ShopListReferralResponse.BodyTypeGroup getBodyTypeGroup() {
        return BodyTypeGroup;
    }

    public void setBodyTypeGroup(ShopListReferralResponse.BodyTypeGroup bodyTypeGroup) {
        BodyTypeGroup = bodyTypeGroup;
    }

    /**
     * The single customer record for the reply; null until set.
     */
    private CustomerDetails CustomerDetails;

    public ShopListReferralResponse.CustomerDetails getCustomerDetails() {
        return CustomerDetails;
    }

    public void setCustomerDetails(ShopListReferralResponse.CustomerDetails customerDetails) {
        CustomerDetails = customerDetails;
    }
}
