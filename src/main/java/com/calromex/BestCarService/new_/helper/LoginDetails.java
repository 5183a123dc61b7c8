/*
 * Gives static read access to values kept in the app's preference store, plus one method that
 * resets part of that store at logout. Each getter passes a fixed key and a default to the single
 * PreferenceManager instance held in mPrefsMgr. The key is either a UserKeys or Faq_Keys constant
 * or a literal string with the same text. Most String getters trim what comes back, and int and
 * long getters fall back to 0. Only AppLogout writes anything here, so the getters depend on
 * values stored under the same key text by code outside this class.
 */
package com.calromex.BestCarService.new_.helper;

import com.calromex.BestCarService.new_.interfaces.IPreferenceKeys.Common;
import com.calromex.BestCarService.new_.interfaces.IPreferenceKeys.Faq_Keys;
import com.calromex.BestCarService.new_.interfaces.IPreferenceKeys.UserKeys;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * helper class giving access to the stored login and user details
 *
 */

public class LoginDetails {
    /**
     * Fetched once when the class is initialised; every getter and AppLogout go through this one
     * shared instance, so they all see the same stored values.
     */
    protected static final PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
    /**
     * Held only in memory, not in the preferences: it starts at 0 whenever the class is loaded,
     * and any code can change it directly.
     */
    public static int offerClicked = 0;

    public static String GetNotificationSound(){
        return mPrefsMgr.getString(UserKeys.NotificationSound,"").trim();
    }

    public static String GetCompanyName(){
        return mPrefsMgr.getString(UserKeys.CompanyName,"").trim();
    }

    /**
     * Reads a literal key and skips trim(), so the single-space default or any whitespace around
     * the stored value comes back as is.
     */
    public static String GetLanguageLabelsResponse() {
        return mPrefsMgr.getString("LanguageLabelsString", " ");
    }

    public static String GetReferralCode(){
        return mPrefsMgr.getString(UserKeys.ReferralCode,"").trim();
    }

    public static String GetReferralImage(){
        return mPrefsMgr.getString(UserKeys.ReferralImage,"").trim();
    }

    public static String GetReferralContent(){
        return mPrefsMgr.getString(UserKeys.ReferralContent,"").trim();
    }

    /**
     * Reads the same "ShopName" entry as getShopname, because UserKeys.ShopName holds that text,
     * so the two methods return identical results.
     */
    public static String getShopnames() {
        return mPrefsMgr.getString(UserKeys.ShopName, Common.EMPTY).trim();
    }

    public static boolean isRememberMe(){
        return mPrefsMgr.getBoolean(UserKeys.REMEMBER_ME,false);
    }

    /**
     * The default is false, but AppLogout stores true under this key, so after a logout this
     * returns true.
     */
    public static boolean isToolsShow(){
        return mPrefsMgr.getBoolean(UserKeys.TOOLSSHOW_HIDE,false);
    }

    public static String Background_Clone() {
        return mPrefsMgr.getString(UserKeys.BCK_CLONE, Common.EMPTY).trim();
    }

    public static String getModified_Date() {
        return mPrefsMgr.getString(UserKeys.Modified_Date, Common.EMPTY).trim();
    }

    /**
     * Despite its name, reads the UserKeys.VEHICLECOLOR entry; when nothing is stored, the default
     * it passes is that key's own text.
     */
    public static String GetNotifyCount_Response() {
        return mPrefsMgr.getString(UserKeys.VEHICLECOLOR, "vehiclecolor").trim();
    }

    public static String getAPPBackground() {
        return mPrefsMgr.getString("BackgroundImage", Common.EMPTY).trim();
    }

    public static boolean isIsVVSubscribed() {
        return mPrefsMgr.getBoolean(UserKeys.IsVVSubscribed, false);
    }

    public static String GetFaq_List() {
        return mPrefsMgr.getString(Faq_Keys.mFaq_Response, Common.EMPTY).trim();
    }

    public static boolean isBTTActive(){
        return mPrefsMgr.getBoolean(UserKeys.BTTActive,false);
    }

    public static boolean isWARNINGLIGHTS_SHOW(){
        return mPrefsMgr.getBoolean(UserKeys.WARNINGLIGHTS_SHOW,false);
    }

    public static boolean IsAsk_My_Mechanic_SHOW(){
        return mPrefsMgr.getBoolean(UserKeys.Ask_My_Mechanic,false);
    }

    public static boolean isFromAddCustVehicle() {
        return mPrefsMgr.getBoolean(UserKeys.FromAddCustVehicle, false);
    }

    /**
     * The literal "UserSK" equals both UserKeys.HOSPITAL_SK and UserKeys.User_SK, so values
     * written under either constant are read here; an unset entry reads as 0.
     */
    public static int getUserSK() {
        return mPrefsMgr.getInt("UserSK", 0);
    }

    /**
     * Uses the long getter with a 0L default; the literal key has the same text as
     * UserKeys.BusinessTripTrackerSK.
     */
    public static long getBusinessTripTrackerSK() {
        return mPrefsMgr.getLong("BusinessTripTrackerSK", 0L);
    }

    public static String getCUSTOMER_VEHICLE_SK() {
        return mPrefsMgr.getString("CustomerVehicleSK", Common.EMPTY).trim();
    }

    public static String getWayPoints() {
        return mPrefsMgr.getString(UserKeys.WayPoints, Common.EMPTY).trim();
    }

    /**
     * Reads the "LoginID" entry (UserKeys.LOGIN_ID), not UserKeys.USER, which getUSER reads.
     */
    public static String getUserName() {
        return mPrefsMgr.getString("LoginID", Common.EMPTY).trim();

    }

    public static String getBusinessTrip_PolyLine() {
        return mPrefsMgr.getString(UserKeys.BusinessTrip_PolyLine, Common.EMPTY).trim();
    }

    public static String getTabTextColor() {
        return mPrefsMgr.getString(UserKeys.TAB_TEXT_COLOR, Common.EMPTY).trim();
    }

    public static String getUSER() {
        return mPrefsMgr.getString(UserKeys.USER, Common.EMPTY).trim();
    }

    public static String getPASSWORD() {
        return mPrefsMgr.getString(UserKeys.PASSWORD, Common.EMPTY).trim();
    }

    public static String LengthUnit() {
        return mPrefsMgr.getString(UserKeys.LengthUnit, Common.EMPTY).trim();
    }

    public static String VolumeUnit() {
        return mPrefsMgr.getString(UserKeys.VolumeUnit, Common.EMPTY).trim();
    }

    public static String VolumeUnitCode() {
        return mPrefsMgr.getString(UserKeys.VolumeUnitCode, Common.EMPTY).trim();
    }

    /**
     * Coordinates come back as trimmed text, not numbers, so callers that parse them have to
     * handle the default as well.
     */
    public static String START_LAT() {
        return mPrefsMgr.getString(UserKeys.START_LAT, Common.EMPTY).trim();
    }

    public static String START_LONG() {
        return mPrefsMgr.getString(UserKeys.START_LONG, Common.EMPTY).trim();
    }

    public static String END_LAT() {
        return mPrefsMgr.getString(UserKeys.END_LAT, Common.EMPTY).trim();
    }

    public static String END_LONG() {
        return mPrefsMgr.getString(UserKeys.END_LONG, Common.EMPTY).trim();
    }

    /**
     * The literal keys here and in the next two getters match UserKeys.CUSTOMER_ID, FIRST_NAME and
     * LAST_NAME. Changing a constant's text would therefore separate writers that use the constant
     * from these readers.
     */
    public static String getCustomerId() {
        return mPrefsMgr.getString("Customerid", Common.EMPTY).trim();
    }

    public static String getFirstName() {
        return mPrefsMgr.getString("FirstName", Common.EMPTY).trim();
    }

    public static String getLastName() {
        return mPrefsMgr.getString("LastName", Common.EMPTY).trim();
    }

    public static String getProfilePicture() {
        return mPrefsMgr.getString(UserKeys.PROFILE_PICTURE, Common.EMPTY).trim();
    }

    public static String getRegistrationStatus() {
        return mPrefsMgr.getString(UserKeys.REGISTRATION_STATUS, Common.EMPTY).trim();
    }

    public static String getIsActive() {
        return mPrefsMgr.getString(UserKeys.IS_ACTIVE, Common.EMPTY).trim();
    }

    /**
     * AppLogout sets this entry to 0, so after a logout it returns the same value as an unset
     * store.
     */
    public static int getCUSTOMERSK() {
        return mPrefsMgr.getInt(UserKeys.CUSTOMER_SK, 0);
    }

    public static String getUserTypeCode() {
        return mPrefsMgr.getString(UserKeys.USER_TYPE_CODE, Common.EMPTY).trim();
    }

    public static String getUserType() {
        return mPrefsMgr.getString(UserKeys.USER_TYPE, Common.EMPTY).trim();
    }

    public static String getName() {
        return mPrefsMgr.getString(UserKeys.NAME, Common.EMPTY).trim();
    }

    public static String getMobile() {
        return mPrefsMgr.getString(UserKeys.MOBILE, Common.EMPTY).trim();
    }

    public static String getDeviceid() {
        return mPrefsMgr.getString(UserKeys.DEVICE_ID, Common.EMPTY).trim();
    }

    public static String getEMail() {
        return mPrefsMgr.getString("Email", Common.EMPTY).trim();
    }

    public static int getSHOP_CUSTOMER_SK() {
        return mPrefsMgr.getInt("ShopCustomerSK", 0);
    }

    /**
     * Reads the same "Email" entry (UserKeys.E_MAIL) as getEMail, so both methods always return
     * the same string.
     */
    public static String getMail() {
        return mPrefsMgr.getString("Email", Common.EMPTY).trim();
    }

    public static int getShopSK() {
        return mPrefsMgr.getInt("ShopSK", 0);
    }

    /**
     * Reads "BGColor" (UserKeys.AppCOLOR). AppLogout does not reset this entry, so the last stored
     * colour is still returned after a logout.
     */
    public static String getAppColour() {
        return mPrefsMgr.getString("BGColor", Common.EMPTY).trim();
    }

    public static String getTitleTextColor() {
        return mPrefsMgr.getString("TitleTextColor", Common.EMPTY).trim();
    }

    /**
     * "HomeBGColor" is the UserKeys.HomeBGColor key that AppLogout resets; UserKeys.HOMEBGCOLOR is
     * a different string and is not read here.
     */
    public static String getHomeBGColor() {
        return mPrefsMgr.getString("HomeBGColor", Common.EMPTY).trim();
    }

    public static String getSubTitleTextColor() {
        return mPrefsMgr.getString("SubTitleTextColor", Common.EMPTY).trim();
    }

    public static String getButtonBGColor() {
        return mPrefsMgr.getString("ButtonBGColor", Common.EMPTY).trim();
    }

    public static String getButtonTextColor() {
        return mPrefsMgr.getString("ButtonTextColor", Common.EMPTY).trim();
    }

    public static String getIconColor() {
        return mPrefsMgr.getString("IconColor", Common.EMPTY).trim();
    }

    /**
     * AppLogout resets neither this entry nor MobileStatusBar in the next getter, so both keep
     * their values across a logout.
     */
    public static String getTopStatusBarBGColor() {
        return mPrefsMgr.getString("TopStatusBarBGColor", Common.EMPTY).trim();
    }

    public static String getMobileStatusBar() {

        return mPrefsMgr.getString("MobileStatusBar", Common.EMPTY).trim();
    }

    public static String getTapHighLightedColor() {
        return mPrefsMgr.getString("TapHighLightedColor", Common.EMPTY).trim();
    }

    public static String getStatusBarBGColor() {
        return mPrefsMgr.getString("StatusBarBGColor", Common.EMPTY).trim();
    }

    public static String getAPPNAME() {
        return mPrefsMgr.getString("AppName", Common.EMPTY).trim();
    }

    public static String getAPPLOGO() {
        return mPrefsMgr.getString("Logo", Common.EMPTY).trim();
    }

    public static String getShopname() {
        return mPrefsMgr.getString("ShopName", Common.EMPTY).trim();
    }

    public static String getLengthUnitCode() {
        return mPrefsMgr.getString("LengthUnitCode", Common.EMPTY).trim();
    }

    public static String getWarningLightsLanguage() {
        return mPrefsMgr.getString(UserKeys.Warning_Lights_Lang, Common.EMPTY).trim();
    }

    public static void setBackgroundColorShape(String statusBarBGColor) {

    }

    public static String getListOfShopAppTools() {
        return mPrefsMgr.getString(UserKeys.ListOfShopAppTools, Common.EMPTY).trim();
    }

    /**
     * Falls back to Common.DATEFORMAT: with nothing stored this returns "MM-dd-yyyy", and the time
     * getter below likewise returns "HH:mm".
     */
    public static String getDateDisplayFormat() {
        return mPrefsMgr.getString(UserKeys.DateDisplayFormat, Common.DATEFORMAT).trim();
    }

    public static String getTimeDisplayFormat() {
        return mPrefsMgr.getString(UserKeys.TimeDisplayFormat, Common.TIMEFORMAT).trim();
    }

    /**
     * This getter and the password getter below use literal keys that have no UserKeys constant,
     * so any writer has to use exactly the same text.
     */
    public static String getUsernameVoyo(){
        return mPrefsMgr.getString("vname", Common.EMPTY).trim();
    }
    public static String getPasswordVoyo(){
        return mPrefsMgr.getString("vpass", Common.EMPTY).trim();
    }

    public static String GetProfile_Image() {
        return mPrefsMgr.getString("profilelogo", Common.EMPTY).trim();
    }

    public static String GetWebURL() {
        return mPrefsMgr.getString(UserKeys.WebURL, Common.EMPTY).trim();
    }

    public static String GetListtype() {
        return mPrefsMgr.getString(UserKeys.Listtype, Common.EMPTY).trim();
    }

    public static String GetLocaleCode() {
        return mPrefsMgr.getString(UserKeys.LocaleCode, Common.EMPTY).trim();
    }

    /**
     * This getter and the three after it skip trim(), so whitespace in the stored value is
     * returned unchanged.
     */
    public static String GetDRIVERSIDE(){
        return mPrefsMgr.getString(UserKeys.DRIVERSIDE, Common.EMPTY);
    }

    public static String GetAllowRefferal(){
        return mPrefsMgr.getString(UserKeys.AllowRefferal, Common.EMPTY);
    }

    public static String GetPreferredLocation(){
        return mPrefsMgr.getString(UserKeys.PreferredLocation, Common.EMPTY);
    }

    public static String GetSingleLocation(){
        return mPrefsMgr.getString(UserKeys.IsSingleShop, Common.EMPTY);
    }

    /**
     * getLogput and IsLoggedIn read the same LOGOUTSession int with default 0, so they always
     * agree. Because AppLogout writes 0, a logged-out store reads the same as one where the entry
     * was never set.
     */
    public static int getLogput(){
        return mPrefsMgr.getInt(UserKeys.LOGOUTSession,0);
    }

    public static int IsLoggedIn() {
        return mPrefsMgr.getInt(UserKeys.LOGOUTSession,0);
    }

    /**
     * Overwrites a fixed set of entries: the two SK ints become 0, the name, id, mobile and
     * branding strings are overwritten with literal text, the tools flag becomes true and
     * LOGOUTSession becomes 0. Entries not listed, such as REMEMBER_ME, BGColor or FirstName, keep
     * their values.
     */
    public static void AppLogout() {
        mPrefsMgr.setString("LanguageDate ", "");
        // These UserKeys constants hold the same text as the literal keys the getters read; for
        // example SHOP_CUSTOMER_SK is "ShopCustomerSK", so getSHOP_CUSTOMER_SK returns 0
        // afterwards.
        mPrefsMgr.setInt(UserKeys.SHOP_CUSTOMER_SK, 0);
        mPrefsMgr.setInt(UserKeys.CUSTOMER_SK, 0);
        mPrefsMgr.setString(UserKeys.NAME, "");
        mPrefsMgr.setString(UserKeys.CUSTOMER_ID, "");
        mPrefsMgr.setString(UserKeys.MOBILE, "");
        // AppNAME and AppLOGO hold "AppName" and "Logo", the keys that getAPPNAME and getAPPLOGO
        // read, so those getters return the text written here.
        mPrefsMgr.setString(UserKeys.AppNAME, "");
        mPrefsMgr.setString(UserKeys.HomeBGColor, "");
        mPrefsMgr.setString(UserKeys.AppLOGO, "");
        mPrefsMgr.setString(UserKeys.TitleTextColor, "");
        mPrefsMgr.setString(UserKeys.SubTitleTextColor, "");
        mPrefsMgr.setString(UserKeys.ButtonBGColor, "");
        mPrefsMgr.setString(UserKeys.ButtonTextColor, "");
        mPrefsMgr.setString(UserKeys.IconColor, "");
        mPrefsMgr.setString(UserKeys.TapHighLightedColor, "");
        mPrefsMgr.setString(UserKeys.StatusBarBGColor, "");
        // Writes true rather than false, the isToolsShow default, so isToolsShow reports true
        // after a logout.
        mPrefsMgr.setBoolean(UserKeys.TOOLSSHOW_HIDE,true);
        // Written last; after this, getLogput and IsLoggedIn return 0.
        mPrefsMgr.setInt(UserKeys.LOGOUTSession, 0);
    }
}
