/*
 * Holds one shop entry as plain text fields (address, day, display flags, name, image and others)
 * together with a list of ShopCustomOptions. Values are set and read through matching getter and
 * setter pairs with no checks or conversion. Each field stays null until its setter runs.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class Child {

    private String ShowTime;

    public String getShowComment() {
        return ShowComment;
    }

    public void setShowComment(String showComment) {
        ShowComment = showComment;
    }

    private String ShowComment;
    private String Address;
    private String ShopSK;
    private String Day;
    /**
     * This value, like ShowOdometer and ShowOffer, is kept as a raw string. Whatever text a caller
     * sets is returned unchanged, and nothing here parses it.
     */
    private String IsPreferredLocation;
    private String ShowOdometer;
    private String ShowOffer;
    private String Name;
    private String Image ;
    /**
     * This field has package access, unlike the private fields, so classes in the same package can
     * reach it directly without the accessors.
     */
    ArrayList<ShopCustomOptions> aShopCustomModel;

    /**
     * Returns the stored list itself rather than a copy, so edits made through the returned
     * reference change this object's contents.
     */
    public ArrayList<ShopCustomOptions> getaShopCustomModel() {
        return aShopCustomModel;
    }

    public void setaShopCustomModel(ArrayList<ShopCustomOptions> aShopCustomModel) {
        this.aShopCustomModel = aShopCustomModel;
    }


    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }


    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getIsPreferredLocation() {
        return IsPreferredLocation;
    }

    public void setIsPreferredLocation(String isPreferredLocation) {
        IsPreferredLocation = isPreferredLocation;
    }

    public String getShowOdometer() {
        return ShowOdometer;
    }

    public void setShowOdometer(String showOdometer) {
        ShowOdometer = showOdometer;
    }

    public String getShowOffer() {
        return ShowOffer;
    }

    public void setShowOffer(String showOffer) {
        ShowOffer = showOffer;
    }



    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
