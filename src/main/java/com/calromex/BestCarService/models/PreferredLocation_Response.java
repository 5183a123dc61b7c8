/*
 * Holds a result made of a ServerMsg with three message strings, a list of ShopAndBranchList
 * entries and a PreferredLocation string. Both nested classes are inner (non-static), so code that
 * creates them with new needs an enclosing instance, as in response.new ServerMsg(). Every value
 * in the entries, including flags and counts such as IsActive, IsPreferredLocation and OfferCount,
 * is a String, so callers compare or parse text themselves. The getters hand back the stored
 * objects themselves, so a caller changing the returned list changes this response.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class PreferredLocation_Response {
    /**
     * The field and its type share the name ServerMsg; in type positions the name means the nested
     * class, while in expressions Java resolves it to this field.
     */
    private ServerMsg ServerMsg;
    /**
     * In an expression, the simple name ShopAndBranchList refers to this field rather than the
     * nested type, because Java prefers a variable when a name could be either; the accessor
     * signatures therefore spell the type out as PreferredLocation_Response.ShopAndBranchList.
     */
    private ArrayList<ShopAndBranchList> ShopAndBranchList;
    /**
     * Kept apart from the entries' IsPreferredLocation flags; nothing here keeps the two in
     * agreement.
     */
    private String PreferredLocation;

    public PreferredLocation_Response.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(PreferredLocation_Response.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public String getPreferredLocation() {
        return PreferredLocation;
    }

    public void setPreferredLocation(String preferredLocation) {
        PreferredLocation = preferredLocation;
    }

    /**
     * Returns the list itself, not a copy, and null until setShopAndBranchList has run.
     */
    public ArrayList<PreferredLocation_Response.ShopAndBranchList> getShopAndBranchList() {
        return ShopAndBranchList;
    }

    public void setShopAndBranchList(ArrayList<PreferredLocation_Response.ShopAndBranchList> shopAndBranchList) {
        ShopAndBranchList = shopAndBranchList;
    }


    /**
     * Inner class, so each instance is tied to an enclosing response; it is also a distinct type
     * from the other ServerMsg classes with the same three fields, so one cannot be assigned to
     * another.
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
     * One shop or branch row; all nineteen fields are strings with a getter and setter each, and
     * none is validated or derived from another.
     */
    public class ShopAndBranchList {
        private String ShopSK;
        private String ShopName;
        private String Address;
        private String IsActive;
        private String UserCreated;
        private String DateCreated;
        private String DistrictSK;
        private String Logo;
        private String ActiveFrom;
        private String UserCreatedName;
        private String ParentShopName;
        /**
         * Text rather than boolean, so testing for a preferred entry is a string comparison, and
         * an unset value is null, not false.
         */
        private String IsPreferredLocation;
        private String RegionSK;
        /**
         * Stored independently of ParentShopName; setting one leaves the other unchanged.
         */
        private String ParentShopSK;
        private String AddressSK;
        private String TermsURL;
        private String PrivacyURL;
        /**
         * A count kept as a String: parse it before arithmetic, and expect null when it was never
         * set.
         */
        private String OfferCount;
        /**
         * Also a String; no numeric range is enforced on it here.
         */
        private String UnReadAMM;

        public String getUnReadAMM() {
            return UnReadAMM;
        }

        public void setUnReadAMM(String unReadAMM) {
            UnReadAMM = unReadAMM;
        }

        public String getOfferCount() {
            return OfferCount;
        }

        public void setOfferCount(String offerCount) {
            OfferCount = offerCount;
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

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String isActive) {
            IsActive = isActive;
        }

        public String getUserCreated() {
            return UserCreated;
        }

        public void setUserCreated(String userCreated) {
            UserCreated = userCreated;
        }

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
        }

        public String getDistrictSK() {
            return DistrictSK;
        }

        public void setDistrictSK(String districtSK) {
            DistrictSK = districtSK;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getActiveFrom() {
            return ActiveFrom;
        }

        public void setActiveFrom(String activeFrom) {
            ActiveFrom = activeFrom;
        }

        public String getUserCreatedName() {
            return UserCreatedName;
        }

        public void setUserCreatedName(String userCreatedName) {
            UserCreatedName = userCreatedName;
        }

        public String getParentShopName() {
            return ParentShopName;
        }

        public void setParentShopName(String parentShopName) {
            ParentShopName = parentShopName;
        }

        public String getIsPreferredLocation() {
            return IsPreferredLocation;
        }

        public void setIsPreferredLocation(String isPreferredLocation) {
            IsPreferredLocation = isPreferredLocation;
        }

        public String getRegionSK() {
            return RegionSK;
        }

        public void setRegionSK(String regionSK) {
            RegionSK = regionSK;
        }

        public String getParentShopSK() {
            return ParentShopSK;
        }

        public void setParentShopSK(String parentShopSK) {
            ParentShopSK = parentShopSK;
        }

        public String getAddressSK() {
            return AddressSK;
        }

        public void setAddressSK(String addressSK) {
            AddressSK = addressSK;
        }

        public String getTermsURL() {
            return TermsURL;
        }

        public void setTermsURL(String termsURL) {
            TermsURL = termsURL;
        }

        public String getPrivacyURL() {
            return PrivacyURL;
        }

        public void setPrivacyURL(String privacyURL) {
            PrivacyURL = privacyURL;
        }
    }
}
