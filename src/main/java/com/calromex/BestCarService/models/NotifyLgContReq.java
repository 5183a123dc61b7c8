package com.calromex.BestCarService.models;

/**
 * Body of GetNotificationLogCount; the two dates let the server skip login and language data that
 * has not changed.
 */
public class NotifyLgContReq {
    private String CustomerSK;
    private String LocaleCode;
    private String LastReturnDate;
    private String LanguageDate;
    private String DeviceType;
    private String NeedLangaugeLabel;

    public void setCustomerSK(String customerSK) { CustomerSK = customerSK; }

    public void setLocaleCode(String localeCode) { LocaleCode = localeCode; }

    public void setLastReturnDate(String lastReturnDate) { LastReturnDate = lastReturnDate; }

    public void setLanguageDate(String languageDate) { LanguageDate = languageDate; }

    public void setDeviceType(String deviceType) { DeviceType = deviceType; }

    public void setNeedLangaugeLabel(String needLangaugeLabel) { NeedLangaugeLabel = needLangaugeLabel; }
}
