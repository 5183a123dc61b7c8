package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to GetShopOpenHoursWithAddress: the shop's address and its opening hours per day.
 */
public class ShopOpeningTimeListOutput {
    private ServerMsg ServerMsg;
    private Addresses Addresses;
    private String StartDay;
    private ArrayList<ShopOpeningHoursList> ShopOpeningHoursList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public Addresses getAddresses() { return Addresses; }

    public String getStartDay() { return StartDay; }

    public ArrayList<ShopOpeningHoursList> getShopOpeningHoursList() { return ShopOpeningHoursList; }

    public static class ShopOpeningHoursList extends ShopOpeningTimeList {
    }

    /**
     * The shop's ShopAddress plus its website.
     */
    public static class Addresses extends ShopAddress {
        private String WebURL;

        public String getWebURL() { return WebURL; }
    }
}
