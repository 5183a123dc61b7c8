package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to Offers/ListOfOffers as read by the offers screen.
 */
public class ListOfOffers_Response {
    private ServerMsg ServerMsg;
    private ArrayList<OfferList> OfferList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<OfferList> getOfferList() { return OfferList; }
}
