package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to ListOfShopAndBranches as used for booking: each branch with the booking fields it
 * shows. Fields are public as callers read them directly as well as through the getters.
 */
public class Shopbranch {
    public ServerMsg ServerMsg;
    public ArrayList<ShopAndBranchList> ShopAndBranchList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<ShopAndBranchList> getShopAndBranchList() { return ShopAndBranchList; }

    public static class ShopAndBranchList {
        public String ShopSK;
        public String ShopName;
        public String ParentShopName;
        public String Logo;
        public String Address;
        public String Day;
        public String IsPreferredLocation;
        public String ShowOdometer;
        public String ShowOffer;
        public String ShowTime;
        public String ShowComment;
        public ArrayList<ShopCustomOptions> ShopCustomOptions;

        public String getShopSK() { return ShopSK; }

        public String getShopName() { return ShopName; }

        public String getParentShopName() { return ParentShopName; }

        public String getLogo() { return Logo; }

        public String getAddress() { return Address; }

        public String getDay() { return Day; }

        public String getIsPreferredLocation() { return IsPreferredLocation; }

        public String getShowOdometer() { return ShowOdometer; }

        public String getShowOffer() { return ShowOffer; }

        public String getShowTime() { return ShowTime; }

        public String getShowComment() { return ShowComment; }

        public ArrayList<ShopCustomOptions> getShopCustomOptions() { return ShopCustomOptions; }
    }
}
