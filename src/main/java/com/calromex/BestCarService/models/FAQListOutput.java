package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to FAQListForShop: the shop's FAQ entries.
 */
public class FAQListOutput {
    public ServerMsg ServerMsg;
    public ArrayList<ShopFAQList> ShopFAQList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<ShopFAQList> getShopFAQList() { return ShopFAQList; }

    public static class ShopFAQList extends FAQList {
    }
}
