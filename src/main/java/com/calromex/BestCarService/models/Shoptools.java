package com.calromex.BestCarService.models;

/**
 * One tool tile: its code, and for web tools a description and URL.
 */
public class Shoptools {
    private String AppToolCode;
    private String AppToolDesc;
    private String WebURL;

    public String getAppToolCode() { return AppToolCode; }

    public void setAppToolCode(String appToolCode) { AppToolCode = appToolCode; }

    public String getAppToolDesc() { return AppToolDesc; }

    public void setAppToolDesc(String appToolDesc) { AppToolDesc = appToolDesc; }

    public String getWebURL() { return WebURL; }

    public void setWebURL(String webURL) { WebURL = webURL; }
}
