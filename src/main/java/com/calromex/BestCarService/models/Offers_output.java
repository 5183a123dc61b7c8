package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to Offers/ListOfOffers as read by the home and tools screens: the shop's app tools, the
 * referral data and some display flags. Also cached as JSON in the preferences.
 */
public class Offers_output {
    private ServerMsg ServerMsg;
    private String AppToolsEnabled;
    private ArrayList<ListOfShopAppTools> ListOfShopAppTools;
    private Refferal Refferal;
    private String ShowVoyo;
    private String ShowWarningLightVideos;
    private int LocationCount;
    private String LocationSK;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public String getAppToolsEnabled() { return AppToolsEnabled; }

    public void setAppToolsEnabled(String appToolsEnabled) { AppToolsEnabled = appToolsEnabled; }

    public ArrayList<ListOfShopAppTools> getListOfShopAppTools() { return ListOfShopAppTools; }

    public Refferal getRefferal() { return Refferal; }

    public String getShowVoyo() { return ShowVoyo; }

    public String getShowWarningLightVideos() { return ShowWarningLightVideos; }

    public int getLocationCount() { return LocationCount; }

    public String getLocationSK() { return LocationSK; }

    /**
     * A ShopAppTools entry with the tool's URL and, for code SHOPTOOLS, the shop's own web tools.
     */
    public static class ListOfShopAppTools extends ShopAppTools {
        private String WebURL;
        private ArrayList<Shoptools> Shoptools;

        public String getWebURL() { return WebURL; }

        public ArrayList<Shoptools> getShoptools() { return Shoptools; }
    }

    public static class Refferal {
        private String RefferalCode;
        private String RefferalImage;
        private String RefferalText;

        public String getRefferalCode() { return RefferalCode; }

        public String getRefferalImage() { return RefferalImage; }

        public String getRefferalText() { return RefferalText; }
    }
}
