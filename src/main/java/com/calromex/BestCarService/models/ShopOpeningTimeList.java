/*
 * Holds one opening-hours row for a shop, covering a single day: the day name, from and to times,
 * a closed flag, audit user and date fields, and free-text remarks. Every value is stored and
 * returned unchanged by its getter and setter, with no parsing or checks.
 */
package com.calromex.BestCarService.models;

public class ShopOpeningTimeList {

    /**
     * The two ids are ints and read 0 until set.
     */
    private int ShopOpeningHourSK;
    private int ShopSK;
    private String ShopName;
    /**
     * Day, FromTime and ToTime are plain text; nothing parses the times or checks that FromTime
     * comes before ToTime, so for example 18:00 to 09:00 is held as given.
     */
    private String Day;
    private String FromTime;
    private String ToTime;
    /**
     * UserCreated is an int while UserModified below is a String, so the two user ids are read
     * with different types and an unset one gives 0 versus null.
     */
    private int UserCreated;
    private String UserCreatedName;
    private String DateCreated;
    /**
     * A String, not a boolean; callers compare its text, and null means it was never set.
     */
    private String IsClosed;
    private String UserModified;
    private String DateModified;
    private String UserModifiedName;
    private String Comments;
    /**
     * Remark1 and Remark2 are separate free-text slots with no order or link between them.
     */
    private String Remark1;
    private String Remark2;

    public String getRemark1() {
        return Remark1;
    }

    public void setRemark1(String remark1) {
        Remark1 = remark1;
    }

    public String getRemark2() {
        return Remark2;
    }

    public void setRemark2(String remark2) {
        Remark2 = remark2;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getUserModifiedName() {
        return UserModifiedName;
    }

    public void setUserModifiedName(String userModifiedName) {
        UserModifiedName = userModifiedName;
    }

    public String getUserModified() {
        return UserModified;
    }

    public void setUserModified(String userModified) {
        UserModified = userModified;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public int getShopOpeningHourSK() {
        return ShopOpeningHourSK;
    }

    public void setShopOpeningHourSK(int shopOpeningHourSK) {
        ShopOpeningHourSK = shopOpeningHourSK;
    }

    public int getShopSK() {
        return ShopSK;
    }

    public void setShopSK(int shopSK) {
        ShopSK = shopSK;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public int getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(int userCreated) {
        UserCreated = userCreated;
    }

    public String getUserCreatedName() {
        return UserCreatedName;
    }

    public void setUserCreatedName(String userCreatedName) {
        UserCreatedName = userCreatedName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getIsClosed() {
        return IsClosed;
    }

    public void setIsClosed(String isClosed) {
        IsClosed = isClosed;
    }
}
