/*
 * Represents one chat message with its sender key, sender names, status, sender type, picture URL,
 * file type and creation date. All fields are private and reached through plain getters and
 * setters. The message and sender keys are ints here, while the other strings are stored
 * unchecked. The same data appears with string keys in GetChatListOutput.Msgs4Customers.
 */
package com.calromex.BestCarService.models;

public class GetChatListItem {

    /**
     * ChatMessageSK and FromSK are ints and default to 0 until set, unlike the String keys in
     * GetChatListOutput.Msgs4Customers.
     */
    private int ChatMessageSK;
    private int FromSK;
    private String Message;
    private String FirstName;
    private String LastName;
    private String StatusCode;
    private String FromType;

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getPictureURL() {
        return PictureURL;
    }

    public void setPictureURL(String pictureURL) {
        PictureURL = pictureURL;
    }

    /**
     * Field position after the accessors has no effect; Java resolves fields anywhere in the class
     * body.
     */
    private String PictureURL;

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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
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

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getFromType() {
        return FromType;
    }

    public void setFromType(String fromType) {
        FromType = fromType;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    private String FileType;
    /**
     * DateCreated is plain text; no date parsing or format check is done here.
     */
    private String DateCreated;



}
