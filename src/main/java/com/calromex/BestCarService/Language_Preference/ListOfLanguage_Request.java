/*
 * Data holder for a language-list request, with six String fields: NeedLangaugeLabel, Device,
 * LanguageDate, ParentShopSK, DefaultLanguage and Lang. Each is read and written through a plain
 * accessor pair with no validation, conversion or defaults, so any field left unset stays null.
 * Flags and dates are held as raw Strings, so the caller decides their exact text form.
 */
package com.calromex.BestCarService.Language_Preference;

public class ListOfLanguage_Request {

    private String NeedLangaugeLabel;
    private String Device;
    private String LanguageDate;
    private String ParentShopSK;
    private String DefaultLanguage;

    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    /**
     * Lang is declared after its accessors and is a separate field from DefaultLanguage; setting
     * one leaves the other unchanged.
     */
    private String Lang;

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public String getLanguageDate() {
        return LanguageDate;
    }

    public void setLanguageDate(String languageDate) {
        LanguageDate = languageDate;
    }

    public String getParentShopSK() {
        return ParentShopSK;
    }

    public void setParentShopSK(String parentShopSK) {
        ParentShopSK = parentShopSK;
    }

    public String getDefaultLanguage() {
        return DefaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        DefaultLanguage = defaultLanguage;
    }

}
