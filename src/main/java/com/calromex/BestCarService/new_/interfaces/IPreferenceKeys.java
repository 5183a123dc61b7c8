/*
 * Holds the text keys under which values are stored in and read from the preference store, grouped
 * into user keys, one FAQ key and common defaults. LoginDetails reads these entries, sometimes
 * through the constants and sometimes through literal strings with the same text. Which entry is
 * shared is therefore decided by a key's text, not by its constant name. Common also supplies the
 * fallback values that those reads pass.
 */
package com.calromex.BestCarService.new_.interfaces;

public interface IPreferenceKeys {
    interface UserKeys{
        /**
         * HOSPITAL_SK and User_SK below both hold "UserSK", so they name one and the same entry.
         */
        String HOSPITAL_SK = "UserSK";
        String CUSTOMER_SK = "CustomerSK";
        String USER = "USER";
        String PASSWORD = "Password";
        String SHOP_CUSTOMER_SK = "ShopCustomerSK";
        String CUSTOMER_ID = "Customerid";
        String FIRST_NAME = "FirstName";
        String LAST_NAME = "LastName";
        String NAME = "Name";
        String MOBILE = "Mobile";
        String DEVICE_ID = "Deviceid";
        String E_MAIL = "Email";
        String PROFILE_PICTURE = "ProfilePicture";
        String REGISTRATION_STATUS = "RegistrationStatus";
        String IS_ACTIVE = "IsActive";
        String USER_TYPE_CODE = "UserTypeCode";
        String USER_TYPE = "UserType";
        /**
         * HOMEBGCOLOR and HomeBGColor further down are different strings; LoginDetails reads, and
         * AppLogout resets, only the "HomeBGColor" entry.
         */
        String HOMEBGCOLOR = "HOMEBGCOLOR";
        String AppNAME = "AppName";
        String AppLOGO = "Logo";
        String REMEMBER_ME = "RememberMe";
        String TOOLSSHOW_HIDE = "ToolsShow_Hide";
        String SHOP_SK = "ShopSK";
        String ParentShopSK = "ParentShopSK";
        String CompanyName = "CompanyName";
        String User_SK = "UserSK";
        /**
         * ShopName and SHOPNAME hold the same text and so address one entry.
         */
        String ShopName = "ShopName";
        String AppCOLOR = "BGColor";
        String TitleTextColor = "TitleTextColor";
        String SubTitleTextColor = "SubTitleTextColor";
        String ButtonBGColor = "ButtonBGColor";
        String ButtonTextColor = "ButtonTextColor";
        String IconColor = "IconColor";
        String TopStatusBarBGColor = "TopStatusBarBGColor";
        String MobileStatusBar = "MobileStatusBar";
        String TapHighLightedColor = "TapHighLightedColor";
        String StatusBarBGColor = "StatusBarBGColor";
        String HomeBGColor = "HomeBGColor";
        String REGISTRATION_SK = "RegistrationSK";
        String SHOPNAME = "ShopName";
        String LOGIN_ID = "LoginID";
        String OTP = "OTP";
        String HOSPITAL_STATUS = "HospitalStatus";
        String HideOdometer = "HideOdometer";
        String HideOffer = "HideOffer";
        String ShowComment = "ShowComment";
        String ShowTime = "ShowTime";
        String ShowServiceAdvisor = "ShowServiceAdvisor";
        String StartDay = "StartDay";
        /**
         * LoginDetails reads the four coordinate keys back as trimmed strings, not as numbers.
         */
        String START_LAT = "Startlat";
        String START_LONG = "Startlong";
        String END_LAT = "ENDlat";
        String END_LONG = "ENDlong";
        String LengthUnit = "LengthUnit";
        String VolumeUnit = "VolumeUnit";
        String VolumeUnitCode = "VolumeUnitCode";
        String LengthUnitCode = "LengthUnitCode";
        String TAB_TEXT_COLOR = "TabFontColor";
        String BusinessTrip_PolyLine = "BusinessTrip_PolyLine";
        String WayPoints = "WayPoints";
        String CUSTOMER_VEHICLE_SK = "CustomerVehicleSK";
        String BusinessTripTrackerSK = "BusinessTripTrackerSK";
        String FromAddCustVehicle = "FromAddCustVehicle";
        String Ask_My_Mechanic = "Ask_My_Mechanic_SHOW";
        String WARNINGLIGHTS_SHOW = "WARNINGLIGHTS_SHOW";
        String BTTActive = "BTTActive";
        String Warning_Lights_Lang = "W_Language";
        String BCK_CLONE ="BCK_CLONE";
        String Modified_Date ="Modified_Date";
        /**
         * This key's text is also the default that LoginDetails.GetNotifyCount_Response passes
         * when it reads this key.
         */
        String VEHICLECOLOR ="vehiclecolor";
        String IsVVSubscribed = "IsVVSubscribed";
        String ListOfShopAppTools="ListOfShopAppTools";
        String DateDisplayFormat="DateDisplayFormat";
        String TimeDisplayFormat="TimeDisplayFormat";
        String ReferralCode="ReferralCode";
        String ReferralContent="ReferralContent";
        String ReferralImage="ReferralImage";
        String WebURL="WebURL";
        String Listtype="Listtype";
        String LocaleCode="LocaleCode";
        String And_TimeFormat="And_TimeFormat";
        String And_DateTimeFormat="And_DateTimeFormat";
        String And_DateTimeMerFormat="And_DateTimeMerFormat";
        String And_DateTimeUTCFormat="And_DateTimeUTCFormat";
        String And_DateFormat="And_DateFormat";
        String DRIVERSIDE="DRIVERSIDE";
        /**
         * LoginDetails.getLogput and IsLoggedIn read this as an int with default 0, and AppLogout
         * sets it to 0.
         */
        String LOGOUTSession="LOGOUTSession";
        String AllowRefferal="AllowRefferal";
        String PreferredLocation="PreferredLocation";
        String IsSingleShop="IsSingleShop";
        String  NotificationSound="NotificationSound";
    }

    interface Faq_Keys{
        /**
         * Read by LoginDetails.GetFaq_List, which trims the stored text.
         */
        String mFaq_Response ="faqresponse";
    }

    interface Common{
        /**
         * The default most LoginDetails string getters pass when reading a key.
         */
        String EMPTY = "";
        /**
         * Fallbacks passed by LoginDetails.getDateDisplayFormat and getTimeDisplayFormat, returned
         * when no format is stored.
         */
        String DATEFORMAT = "MM-dd-yyyy";
        String TIMEFORMAT = "HH:mm";
    }

}
