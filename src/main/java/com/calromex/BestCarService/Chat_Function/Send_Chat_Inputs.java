/*
 * Request body for sending a message. The outer part holds the shop, image data and flags, and the
 * nested NewChatMsg holds the message itself. Chat_Confirm_Task copies only some of these fields
 * into a new instance before sending, so setting a field here does not by itself make it reach the
 * server.
 */
package com.calromex.BestCarService.Chat_Function;

import java.util.ArrayList;

public class Send_Chat_Inputs {

    /**
     * Ignored by Chat_Confirm_Task, which sends an empty file name in its place.
     */
    public String ImgFileName;


    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    /**
     * Copied as is into the outgoing request; a fetch takes its ShopSK from Get_Chat_Inputs
     * instead.
     */
    public String ShopSK;


    public String getImgFileName() {
        return ImgFileName;
    }

    public void setImgFileName(String imgFileName) {
        ImgFileName = imgFileName;
    }

    public String getImgBase64String() {
        return ImgBase64String;
    }

    public void setImgBase64String(String imgBase64String) {
        ImgBase64String = imgBase64String;
    }

    /**
     * Copied unchanged into the outgoing request, next to the empty ImgFileName.
     */
    public String ImgBase64String;
    public Send_Chat_Inputs.NewChatMsg NewChatMsg;

    public Send_Chat_Inputs.NewChatMsg getNewChatMsg() {
        return NewChatMsg;
    }

    public void setNewChatMsg(Send_Chat_Inputs.NewChatMsg newChatMsg) {
        NewChatMsg = newChatMsg;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }

    /**
     * The only private field of the outer class, so it is set through its setter.
     * Chat_Confirm_Task ignores the caller's value and sends "Y".
     */
    private String NeedLangaugeLabel;

    /**
     * Unlike the inner classes of the output types, this is static nested, so it can be created
     * with new Send_Chat_Inputs.NewChatMsg() without an outer instance, as Chat_Confirm_Task does.
     */
    public static class NewChatMsg {

        public String Message_From;

        public String getSender_Name() {
            return Sender_Name;
        }

        public void setSender_Name(String sender_Name) {
            Sender_Name = sender_Name;
        }

        public String Sender_Name;

        public String Message;
        public String FileType;
        public String DateCreated;
        public String IsRead;
        public String ParentChatMessageSK;
        /**
         * Before sending, the caller's ChatMessageSK, ImagePath, StatusCode and IsRead are
         * replaced by "0", "null", "SENT" and "N".
         */
        public String ChatMessageSK;
        public String ImagePath;
        public String FromSK;
        public String FromType;
        public String StatusCode;

        public String getFromType() {
            return FromType;
        }

        public void setFromType(String fromType) {
            FromType = fromType;
        }

        public String getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(String statusCode) {
            StatusCode = statusCode;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
        }

        public String getIsRead() {
            return IsRead;
        }

        public void setIsRead(String isRead) {
            IsRead = isRead;
        }

        public String getParentChatMessageSK() {
            return ParentChatMessageSK;
        }

        public void setParentChatMessageSK(String parentChatMessageSK) {
            ParentChatMessageSK = parentChatMessageSK;
        }

        public String getChatMessageSK() {
            return ChatMessageSK;
        }

        public void setChatMessageSK(String chatMessageSK) {
            ChatMessageSK = chatMessageSK;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public String getFromSK() {
            return FromSK;
        }

        public void setFromSK(String fromSK) {
            FromSK = fromSK;
        }

        public ArrayList getToSK() {
            return ToSK;
        }

        public void setToSK(ArrayList toSK) {
            ToSK = toSK;
        }

        /**
         * A raw ArrayList, so the compiler does not check its element type. The setter keeps the
         * given reference without copying it.
         */
        public ArrayList ToSK;

        public String getMessage_From() {
            return Message_From;
        }

        public void setMessage_From(String message_From) {
            Message_From = message_From;
        }

    }
}
