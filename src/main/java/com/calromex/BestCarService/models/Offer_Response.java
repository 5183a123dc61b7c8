package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to Offers/GetOffers: the offers that can be applied to a booking.
 */
public class Offer_Response {
    private ServerMsg ServerMsg;
    private ArrayList<OffersList> OffersList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<OffersList> getOffersList() { return OffersList; }

    public static class OffersList extends OfferList {
    }
}
