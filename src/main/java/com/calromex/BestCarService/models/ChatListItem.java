/*
 * Describes one chat list entry: sender key and type, first and last name, picture, message text,
 * creation date, mode and a count.
 */
package com.calromex.BestCarService.models;

public class ChatListItem {

    /**
     * ChatMessageSK, FromSK and MsgCount are ints and read 0 until set; the rest are strings that
     * start null.
     */
    private int ChatMessageSK;

    private int FromSK;

    private String FromType;

    private String FirstName;

    private String LastName;

    /**
     * Picture is a string value, not image data.
     */
    private String Picture;

    private String Message;

    private String DateCreated;

    /**
     * MsgMode is free text; no values are defined here.
     */
    private String MsgMode;

    /**
     * Accepts any int, including negatives. Nothing here keeps it in step with an actual list of
     * messages.
     */
    private int MsgCount;

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }

    public int getChatMessageSK() {
        return ChatMessageSK;
    }

    public void setChatMessageSK(int chatMessageSK) {
        ChatMessageSK = chatMessageSK;
    }

    public int getFromSK() {
        return FromSK;
    }

    public void setFromSK(int fromSK) {
        FromSK = fromSK;
    }

    public String getFromType() {
        return FromType;
    }

    public void setFromType(String fromType) {
        FromType = fromType;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getMsgMode() {
        return MsgMode;
    }

    public void setMsgMode(String msgMode) {
        MsgMode = msgMode;
    }
}
