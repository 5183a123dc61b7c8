/*
 * Holds a login reply in two parts, a server message and a LoginReturn record, each reached
 * through a getter and setter pair on the outer object. LoginReturn carries the customer's
 * identity, the shop settings, display formats, theme colours and a list of CustomerList entries,
 * while ServerMsg carries three message strings. All three nested types are non-static inner
 * classes of LoginOutput, so code that builds one with new needs an existing LoginOutput instance,
 * as in output.new ServerMsg(). Every value is stored as a String, including counts, keys and
 * yes/no flags, so callers parse or compare text themselves.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class LoginOutput {
    /**
     * The field shares its name with the nested type. In setServerMsg the bare name ServerMsg on
     * the left of the assignment resolves to this field, while in the declaration it names the
     * class.
     */
    private ServerMsg ServerMsg;
    /**
     * Same naming as ServerMsg. It has no initializer, so getLoginReturn returns null on a fresh
     * object until setLoginReturn is called.
     */
    private LoginReturn LoginReturn;
    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    /**
     * Stores the passed reference without copying, so later changes made to that object are
     * visible through getServerMsg.
     */
    public void setServerMsg(ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public LoginReturn getLoginReturn() {
        return LoginReturn;
    }

    public void setLoginReturn(LoginReturn loginReturn) {
        LoginReturn = loginReturn;
    }

    /**
     * Flat record of the logged-in customer and the shop configuration. As an inner class, each
     * instance is bound to the LoginOutput that created it, not to any other LoginReturn or
     * CustomerList.
     */
    public class LoginReturn {
        /**
         * Keys such as CustomerID, CustomerSK, ShopSK and ShopConfigSK are kept as text here.
         * LoginOutputDetails holds CustomerSK and ShopSK as int, so values moved between the two
         * must be converted.
         */
        private String CustomerID;
        private String FirstName;
        private String LastName;
        private String MobileNo;
        private String EmailID;
        private String ShopConfigSK;
        private String LocaleCode;
        private String LocaleDesc;
        private String UNIQUE_PREFIX;
        /**
         * A count kept as a String, so arithmetic needs parsing first. For example,
         * Integer.parseInt("30") gives 30, but a null or non-numeric value throws
         * NumberFormatException at that point.
         */
        private String MinPerAppointment;
        /**
         * Image fields hold strings only; this class neither loads them nor checks their form.
         */
        private String ProfileImage;
        private String BackgroundImage;
        private String BannerImage;
        private String Listtype;
        /**
         * Also a numeric string. Nothing here ties it to the size of CustomerList, so the two can
         * disagree.
         */
        private String CustomerCount;
        /**
         * A yes/no switch stored as text, so checks must compare strings rather than test a
         * boolean. The same holds for the notification fields, IsOTPVerified, IsVVSubscribed,
         * IsSingleShop and AppToolsEnabled.
         */
        private String AllowRefferal;
        /**
         * Colour settings, here and in the later colour fields, are plain strings whose format is
         * not checked in this class.
         */
        private String TopStatusBarBGColor;
        private String TabFontColor;
        private String RegistrationNotification;
        private String AppointmentNotification;
        private String ChatNotification;
        /**
         * A numeric value held as text. Callers parse it the same way as MinPerAppointment and
         * CustomerCount.
         */
        private String NoOfServiceLanes;
        private String VolumeUnitCode;
        private String LengthUnitCode;
        private String ShopName;
        private String TapHighLightedColor;
        private String VolumeUnit;
        private String LengthUnit;
        private String StatusBarBGColor;
        /**
         * Separate from the lower-case countryCode field below. Each has its own accessors,
         * getShopcountryCode and getCountryCode, and setting one leaves the other unchanged.
         */
        private String ShopcountryCode;
        /**
         * Date and time format patterns are stored exactly as given; nothing here validates them
         * before other code uses them.
         */
        private String DateTimeDisplayFormat;
        private String And_DateTimeMerFormat;
        private String And_DateTimeUTCFormat;
        private String DateDisplayFormat;
        private String PreferredLocation;
        private String ParentShopSK;
        private String AppToolsEnabled;
        private String TimeDisplayFormat;
        private String ShopSK;
        private String Logo;
        private String CustomerSK;
        private String AppName;
        /**
         * Audit values kept as text; no method here parses or orders these dates.
         */
        private String Created_Date;
        private String Modified_Date;
        private String Created_by;
        private String Modified_by;
        private String SubTitleTextColor;
        private String TitleTextColor;
        private String HomeBGColor;
        private String ButtonBGColor;
        private String IconColor;
        private String ButtonTextColor;
        private String IsOTPVerified;
        /**
         * Backs two accessor pairs. getRecallWebURL/setRecallWebURL and getWebURL/setWebURL both
         * read and write this one field, so a value set through either pair is seen by both.
         */
        private String RecallWebURL;
        private String Offerimage;
        private String IsVVSubscribed;
        private String IsSingleShop;
        private String MobileStatusBar;
        /**
         * The field has the same name as the CustomerList inner class: the type argument names the
         * class, while getCustomerList returns this field. It has no initializer, so it is null,
         * not an empty list, until setCustomerList runs.
         */
        private ArrayList<CustomerList> CustomerList;

        private String countryCode;
        private String HomeBGColor_AppStatus;
        /**
         * The only public field in LoginReturn and it has no accessors, so it is read and written
         * directly as loginReturn.CompanyName.
         */
        public String CompanyName;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getOfferimage() {
            return Offerimage;
        }

        public void setOfferimage(String offerimage) {
            Offerimage = offerimage;
        }

        public String getIsSingleShop() {
            return IsSingleShop;
        }

        /**
         * The parameter name differs from the field, but the setter still writes IsSingleShop.
         */
        public void setIsSingleShop(String isSingle) {
            IsSingleShop = isSingle;
        }

        public String getPreferredLocation() {
            return PreferredLocation;
        }

        public void setPreferredLocation(String preferredLocation) {
            PreferredLocation = preferredLocation;
        }

        public String getParentShopSK() {
            return ParentShopSK;
        }

        public void setParentShopSK(String parentShopSK) {
            ParentShopSK = parentShopSK;
        }

        public String getDateTimeDisplayFormat() {
            return DateTimeDisplayFormat;
        }

        public void setDateTimeDisplayFormat(String dateTimeDisplayFormat) {
            DateTimeDisplayFormat = dateTimeDisplayFormat;
        }

        public String getAnd_DateTimeMerFormat() {
            return And_DateTimeMerFormat;
        }

        public void setAnd_DateTimeMerFormat(String and_DateTimeMerFormat) {
            And_DateTimeMerFormat = and_DateTimeMerFormat;
        }

        public String getAnd_DateTimeUTCFormat() {
            return And_DateTimeUTCFormat;
        }

        public void setAnd_DateTimeUTCFormat(String and_DateTimeUTCFormat) {
            And_DateTimeUTCFormat = and_DateTimeUTCFormat;
        }

        public String getAllowRefferal() {
            return AllowRefferal;
        }

        public void setAllowRefferal(String allowRefferal) {
            AllowRefferal = allowRefferal;
        }

        /**
         * The accessor names differ from the field: getEmailAddress and setEmailAddress read and
         * write EmailID. LoginReturn has no getEmailID, unlike CustomerList.
         */
        public String getEmailAddress() {
            return EmailID;
        }

        public void setEmailAddress(String emailAddress) {
            this.EmailID = emailAddress;
        }

        public String getCustomerCount() {
            return CustomerCount;
        }

        public void setCustomerCount(String customerCount) {
            this.CustomerCount = customerCount;
        }

        public ArrayList<CustomerList> getCustomerList() {
            return CustomerList;
        }

        /**
         * Keeps the caller's list itself, so items the caller adds or removes afterwards show up
         * through getCustomerList.
         */
        public void setCustomerList(ArrayList<CustomerList> customerList) {
            CustomerList = customerList;
        }

        public String getRecallWebURL() {
            return RecallWebURL;
        }

        public void setRecallWebURL(String recallWebURL) {
            RecallWebURL = recallWebURL;
        }

        public String getListtype() {
            return Listtype;
        }

        public void setListtype(String listtype) {
            Listtype = listtype;
        }

        /**
         * Alias for getRecallWebURL; both return the same field.
         */
        public String getWebURL() {
            return RecallWebURL;
        }

        /**
         * Writing here replaces the value that getRecallWebURL returns as well.
         */
        public void setWebURL(String webURL) {
            RecallWebURL = webURL;
        }

        public String getIconColor() {
            return IconColor;
        }

        public void setIconColor(String iconColor) {
            IconColor = iconColor;
        }

        public String getHomeBGColor_AppStatus() {
            return HomeBGColor_AppStatus;
        }

        public void setHomeBGColor_AppStatus(String homeBGColor_AppStatus) {
            HomeBGColor_AppStatus = homeBGColor_AppStatus;
        }
        public String getCreated_by() {
            return Created_by;
        }

        public void setCreated_by(String created_by) {
            Created_by = created_by;
        }

        public String getTopStatusBarBGColor() {
            return TopStatusBarBGColor;
        }

        public void setTopStatusBarBGColor(String topStatusBarBGColor) {
            TopStatusBarBGColor = topStatusBarBGColor;
        }


        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public String getCreated_Date() {
            return Created_Date;
        }

        public void setCreated_Date(String created_Date) {
            Created_Date = created_Date;
        }


        public String getVolumeUnitCode() {
            return VolumeUnitCode;
        }

        public void setVolumeUnitCode(String volumeUnitCode) {
            VolumeUnitCode = volumeUnitCode;
        }

        public String getVolumeUnit() {
            return VolumeUnit;
        }

        public void setVolumeUnit(String volumeUnit) {
            VolumeUnit = volumeUnit;
        }

        public String getCustomerSK() {
            return CustomerSK;
        }

        public void setCustomerSK(String customerSK) {
            CustomerSK = customerSK;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getLengthUnit() {
            return LengthUnit;
        }

        public void setLengthUnit(String lengthUnit) {
            LengthUnit = lengthUnit;

        }

        public String getIsVVSubscribed() {
            return IsVVSubscribed;
        }

        public void setIsVVSubscribed(String isVVSubscribed) {
            IsVVSubscribed = isVVSubscribed;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getTimeDisplayFormat() {
            return TimeDisplayFormat;
        }

        public void setTimeDisplayFormat(String timeDisplayFormat) {
            TimeDisplayFormat = timeDisplayFormat;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public String getNoOfServiceLanes() {
            return NoOfServiceLanes;
        }

        public void setNoOfServiceLanes(String noOfServiceLanes) {
            NoOfServiceLanes = noOfServiceLanes;

        }

        public String getModified_Date() {
            return Modified_Date;
        }

        public void setModified_Date(String modified_Date) {
            Modified_Date = modified_Date;
        }

        public String getSubTitleTextColor() {
            return SubTitleTextColor;
        }

        public void setSubTitleTextColor(String subTitleTextColor) {
            SubTitleTextColor = subTitleTextColor;
        }

        public String getHomeBGColor() {
            return HomeBGColor;
        }

        public void setHomeBGColor(String homeBGColor) {
            HomeBGColor = homeBGColor;
        }

        public String getModified_by() {
            return Modified_by;
        }

        public void setModified_by(String modified_by) {
            Modified_by = modified_by;
        }

        public String getIsOTPVerified() {
            return IsOTPVerified;
        }

        public void setIsOTPVerified(String isOTPVerified) {
            IsOTPVerified = isOTPVerified;
        }

        public String getAppToolsEnabled() {
            return AppToolsEnabled;
        }

        public void setAppToolsEnabled(String appToolsEnabled) {
            AppToolsEnabled = appToolsEnabled;
        }

        public String getTitleTextColor() {
            return TitleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            TitleTextColor = titleTextColor;
        }

        public String getChatNotification() {
            return ChatNotification;
        }

        public void setChatNotification(String chatNotification) {
            ChatNotification = chatNotification;
        }

        public String getStatusBarBGColor() {
            return StatusBarBGColor;
        }

        public void setStatusBarBGColor(String statusBarBGColor) {
            StatusBarBGColor = statusBarBGColor;
        }

        public String getShopConfigSK() {
            return ShopConfigSK;
        }

        public void setShopConfigSK(String shopConfigSK) {
            ShopConfigSK = shopConfigSK;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public void setProfileImage(String profileImage) {
            ProfileImage = profileImage;
        }

        public String getTapHighLightedColor() {
            return TapHighLightedColor;
        }

        public void setTapHighLightedColor(String tapHighLightedColor) {
            TapHighLightedColor = tapHighLightedColor;
        }

        public String getMinPerAppointment() {
            return MinPerAppointment;
        }

        public void setMinPerAppointment(String minPerAppointment) {
            MinPerAppointment = minPerAppointment;
        }

        public String getDateDisplayFormat() {
            return DateDisplayFormat;
        }

        public void setDateDisplayFormat(String dateDisplayFormat) {
            DateDisplayFormat = dateDisplayFormat;
        }

        public String getUNIQUE_PREFIX() {
            return UNIQUE_PREFIX;
        }

        public void setUNIQUE_PREFIX(String UNIQUE_PREFIX) {
            this.UNIQUE_PREFIX = UNIQUE_PREFIX;
        }

        public String getBackgroundImage() {
            return BackgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            BackgroundImage = backgroundImage;
        }

        public String getRegistrationNotification() {
            return RegistrationNotification;
        }

        public void setRegistrationNotification(String registrationNotification) {
            RegistrationNotification = registrationNotification;
        }

        public String getAppointmentNotification() {
            return AppointmentNotification;
        }

        public void setAppointmentNotification(String appointmentNotification) {
            AppointmentNotification = appointmentNotification;
        }

        public String getTabFontColor() {
            return TabFontColor;
        }

        public void setTabFontColor(String tabFontColor) {
            TabFontColor = tabFontColor;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(String customerID) {
            CustomerID = customerID;
        }

        public String getLengthUnitCode() {
            return LengthUnitCode;
        }

        public void setLengthUnitCode(String lengthUnitCode) {
            LengthUnitCode = lengthUnitCode;

        }

        public String getButtonBGColor() {
            return ButtonBGColor;
        }

        public void setButtonBGColor(String buttonBGColor) {
            ButtonBGColor = buttonBGColor;
        }

        public String getButtonTextColor() {
            return ButtonTextColor;
        }

        public void setButtonTextColor(String buttonTextColor) {
            ButtonTextColor = buttonTextColor;
        }

        public String getLocaleCode() {
            return LocaleCode;
        }

        public void setLocaleCode(String localeCode) {
            LocaleCode = localeCode;
        }

        public String getBannerImage() {
            return BannerImage;
        }

        public void setBannerImage(String bannerImage) {
            BannerImage = bannerImage;
        }

        public String getLocaleDesc() {
            return LocaleDesc;
        }

        public void setLocaleDesc(String localeDesc) {
            LocaleDesc = localeDesc;
        }

        /**
         * Reads SidebarLogo, which is declared at the end of the class. Java allows a method to
         * use a field declared later in the body.
         */
        public String getSidebarLogo() {
            return SidebarLogo;
        }

        public void setSidebarLogo(String sidebarLogo) {
            SidebarLogo = sidebarLogo;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public void setShopSK(String shopSK) {
            ShopSK = shopSK;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getShopcountryCode() {
            return ShopcountryCode;
        }

        public void setShopcountryCode(String shopcountryCode) {
            ShopcountryCode = shopcountryCode;
        }

        public String getMobileStatusBar() {
            return MobileStatusBar;
        }

        public void setMobileStatusBar(String mobileStatusBar) {
            MobileStatusBar = mobileStatusBar;
        }
        /**
         * It has no initializer, so it stays null until setSidebarLogo is called.
         */
        private String SidebarLogo;
    }


    /**
     * One entry of LoginReturn's list, holding keys, shop name, contact data, logo, address and
     * country code as strings. It is an inner class of LoginOutput rather than of LoginReturn, so
     * direct construction needs a LoginOutput instance.
     */
    public class CustomerList {

      /**
       * Both keys are text, matching LoginReturn's CustomerSK and ShopSK fields rather than the
       * int keys used in LoginOutputDetails.
       */
      private String CustomerSK;
      private String ShopSK;
      private String ShopName;
      private String MobileNo;
      /**
       * Unlike in LoginReturn, this email field is exposed through getEmailID and setEmailID under
       * its own name.
       */
      private String EmailID;
      private String Logo;
      private String Address;
      private String countryCode;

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

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCustomerSK() {
                return CustomerSK;
            }

            public void setCustomerSK(String customerSK) {
                this.CustomerSK = customerSK;
            }

            public String getShopSK() {
                return ShopSK;
            }

            public void setShopSK(String shopSK) {
                this.ShopSK = shopSK;
            }
            public String getEmailID() {
                return EmailID;
            }

            public void setEmailID(String emailID) {
                this.EmailID = emailID;
            }

            public String getMobileNo() {
                return MobileNo;
            }

            public void setMobileNo(String mobileNo) {
                this.MobileNo = mobileNo;
            }



    }

    /**
     * Three independent message strings with no logic tying them together, so each stays null
     * until its own setter runs. The LoyaltyRuleResponse.ServerMessage type carries only ExMsg and
     * Msg, without DisplayMsg.
     */
    public class ServerMsg {
        private String DisplayMsg;
        private String ExMsg;
        private String Msg;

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
