package com.calromex.BestCarService.models;

/**
 * One offer of a shop. AnnouncementOffer "Y" marks an offer that only links to OfferSiteURL; the
 * Show* flags ("1" shows) set which booking fields the offer's shop asks for.
 */
public class OfferList {
    private String OfferSK;
    private String OfferCode;
    private String OfferName;
    private String OfferDesc;
    private String Image;
    private String ValidFrom;
    private String ValidTill;
    private String OfferSiteURL;
    public String AnnouncementOffer;
    private String ShopSK;
    private String ShopName;
    private String Day;
    private String ShowOffer;
    private String ShowOdometer;
    private String ShowTime;
    private String ShowComment;

    public String getOfferSK() { return OfferSK; }

    public String getOfferCode() { return OfferCode; }

    public String getOfferName() { return OfferName; }

    public String getOfferDesc() { return OfferDesc; }

    public String getImage() { return Image; }

    public String getValidFrom() { return ValidFrom; }

    public String getValidTill() { return ValidTill; }

    public String getOfferSiteURL() { return OfferSiteURL; }

    public String getShopSK() { return ShopSK; }

    public String getShopName() { return ShopName; }

    public String getDay() { return Day; }

    public String getShowOffer() { return ShowOffer; }

    public String getShowOdometer() { return ShowOdometer; }

    public String getShowTime() { return ShowTime; }

    public String getShowComment() { return ShowComment; }
}
