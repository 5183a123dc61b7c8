/*
 * Holds a flattened set of login details: customer identity, OTP and subscription flags, app name
 * and logo, unit codes and names, display formats, locale and theme colours, each behind a getter
 * and setter pair. It overlaps with LoginOutput.LoginReturn but keeps CustomerSK and ShopSK as int
 * rather than String. Apart from those two keys every field is a String, and all fields start as
 * null or 0 until a setter runs.
 */
package com.calromex.BestCarService.models;

public class LoginOutputDetails {

    private String CustomerID;
    /**
     * These are primitive ints, so an unset key reads as 0 rather than null. A caller cannot tell
     * a missing key from a real 0 by value alone.
     */
    private int CustomerSK;
    private int ShopSK;
    private String FirstName;
    private String LastName;
    private String MobileNo;
    /**
     * A yes/no status kept as text; code tests it by comparing strings.
     */
    private String IsOTPVerified;

    /**
     * Placed before most field declarations. The Logo field it reads is declared further down,
     * which Java allows.
     */
    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }


    /**
     * Another text flag, handled like IsOTPVerified.
     */
    private String IsVVSubscribed;
    private String AppName;
    private String Logo;
    private String TopStatusBarBGColor;
    /**
     * Unit codes and unit names are separate fields, so setting a code does not update the
     * matching name, and the reverse also holds.
     */
    private String VolumeUnitCode;
    private String LengthUnitCode;
    private String VolumeUnit;
    private String LengthUnit;
    /**
     * Format patterns are stored as given; nothing in this class validates them.
     */
    private String DateDisplayFormat;
    private String TimeDisplayFormat;
    private String LocaleCode;
    private String LocaleDesc;
    /**
     * Theme colours are plain strings with no format check here.
     */
    private String StatusBarBGColor;
    private String HomeBGColor;
    private String TitleTextColor;
    private String SubTitleTextColor;
    private String ButtonBGColor;
    private String ButtonTextColor;
    private String TapHighLightedColor;
    private String TabFontColor;
    private String IconColor;
    private String AppToolsEnabled;

    public String getLocaleCode() {
        return LocaleCode;
    }

    public void setLocaleCode(String localeCode) {
        LocaleCode = localeCode;
    }

    public String getLocaleDesc() {
        return LocaleDesc;
    }

    public void setLocaleDesc(String localeDesc) {
        LocaleDesc = localeDesc;
    }

    public String getDateDisplayFormat() {
        return DateDisplayFormat;
    }

    public void setDateDisplayFormat(String dateDisplayFormat) {
        DateDisplayFormat = dateDisplayFormat;
    }

    public String getTimeDisplayFormat() {
        return TimeDisplayFormat;
    }

    public void setTimeDisplayFormat(String timeDisplayFormat) {
        TimeDisplayFormat = timeDisplayFormat;
    }

    public String getTabFontColor() {
        return TabFontColor;
    }

    public void setTabFontColor(String tabFontColor) {
        TabFontColor = tabFontColor;
    }

    public String getIsVVSubscribed() {
        return IsVVSubscribed;
    }

    public void setIsVVSubscribed(String isVVSubscribed) {
        IsVVSubscribed = isVVSubscribed;
    }

    public String getTopStatusBarBGColor() {
        return TopStatusBarBGColor;
    }

    public void setTopStatusBarBGColor(String topStatusBarBGColor) {
        TopStatusBarBGColor = topStatusBarBGColor;
    }

    public String getAppToolsEnabled() {
        return AppToolsEnabled;
    }

    public void setAppToolsEnabled(String appToolsEnabled) {
        AppToolsEnabled = appToolsEnabled;
    }

    public String getVolumeUnitCode() {
        return VolumeUnitCode;
    }

    public void setVolumeUnitCode(String volumeUnitCode) {
        VolumeUnitCode = volumeUnitCode;
    }

    public String getLengthUnitCode() {
        return LengthUnitCode;
    }

    public void setLengthUnitCode(String lengthUnitCode) {
        LengthUnitCode = lengthUnitCode;
    }

    public String getVolumeUnit() {
        return VolumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        VolumeUnit = volumeUnit;
    }

    public String getLengthUnit() {
        return LengthUnit;
    }

    public void setLengthUnit(String lengthUnit) {
        LengthUnit = lengthUnit;
    }

    public String getStatusBarBGColor() {
        return StatusBarBGColor;
    }

    public void setStatusBarBGColor(String statusBarBGColor) {
        StatusBarBGColor = statusBarBGColor;
    }

    public String getHomeBGColor() {
        return HomeBGColor;
    }

    public void setHomeBGColor(String homeBGColor) {
        HomeBGColor = homeBGColor;
    }

    public String getTitleTextColor() {
        return TitleTextColor;
    }

    public void setTitleTextColor(String titleTextColor) {
        TitleTextColor = titleTextColor;
    }

    public String getSubTitleTextColor() {
        return SubTitleTextColor;
    }

    public void setSubTitleTextColor(String subTitleTextColor) {
        SubTitleTextColor = subTitleTextColor;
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

    public String getIconColor() {
        return IconColor;
    }

    public void setIconColor(String iconColor) {
        IconColor = iconColor;
    }

    public String getTapHighLightedColor() {
        return TapHighLightedColor;
    }

    public void setTapHighLightedColor(String tapHighLightedColor) {
        TapHighLightedColor = tapHighLightedColor;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    /**
     * Returns the primitive value, which is 0 if setCustomerSK was never called.
     */
    public int getCustomerSK() {
        return CustomerSK;
    }

    /**
     * Takes an int, so a String key from LoginOutput must be parsed first. For example,
     * Integer.parseInt("42") yields 42, while a non-numeric or null string throws
     * NumberFormatException before this setter is reached.
     */
    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public int getShopSK() {
        return ShopSK;
    }

    /**
     * Same int handling as setCustomerSK, with an unset value reading as 0.
     */
    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getIsOTPVerified() {
        return IsOTPVerified;
    }

    public void setIsOTPVerified(String isOTPVerified) {
        IsOTPVerified = isOTPVerified;
    }
}
