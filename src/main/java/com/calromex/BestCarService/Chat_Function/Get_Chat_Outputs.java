/*
 * Response of the message fetch. Chat_Confirm_Task reads only the ChatMessageData list from it. A
 * null list gives result code 5, and any other list, an empty one included, is passed on whole
 * with code 4. The nested types are non-static inner classes, so creating one with new needs an
 * enclosing Get_Chat_Outputs instance.
 */
package com.calromex.BestCarService.Chat_Function;

import java.util.ArrayList;

public class Get_Chat_Outputs {
    /**
     * Has the same three fields as Send_Chat_Outputs.ServerMsg but is a separate type, so the two
     * cannot be assigned to each other. The fetch path never reads it.
     */
    public Get_Chat_Outputs.ServerMsg ServerMsg;
    /**
     * The only private field of the outer class, reached through its accessors, while ServerMsg
     * and ChatMessageData are public.
     */
    private String ParentChatMessageSK;

    /**
     * For the task, null here is the no-data case; an empty list is not.
     */
    public ArrayList<Get_Chat_Outputs.ChatMessageData> ChatMessageData;

    public Get_Chat_Outputs.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(Get_Chat_Outputs.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public String getParentChatMessageSK() {
        return ParentChatMessageSK;
    }
    public void setParentChatMessageSK(String parentChatMessageSK) {
        ParentChatMessageSK = parentChatMessageSK;
    }

    public ArrayList<Get_Chat_Outputs.ChatMessageData> getChatMessageData() {
        return ChatMessageData;
    }

    public void setChatMessageData(ArrayList<Get_Chat_Outputs.ChatMessageData> chatMessageData) {
        ChatMessageData = chatMessageData;
    }

    public class ServerMsg {
        public String DisplayMsg;
        public String ExMsg;
        public String Msg;
        public String getDisplayMsg() {
            return DisplayMsg;
        }
        public void setDisplayMsg(String displayMsg) {
            DisplayMsg = displayMsg;
        }
        public String getExMsg() {
            return ExMsg;
        }
        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }
        public String getMsg() {
            return Msg;
        }
        public void setMsg(String msg) {
            Msg = msg;
        }
    }

    /**
     * One message as returned by the fetch. It shares ten fields with Send_Chat_Inputs.NewChatMsg
     * and adds MessageTime, ByName, ShopName and VideoScreenshot. It has no Sender_Name,
     * Message_From or ToSK.
     */
    public class ChatMessageData {

        /**
         * Every field is a String, including dates, times and flags such as IsRead, so any parsing
         * is left to the code that reads them.
         */
        public String Message;
        public String FileType;
        public String DateCreated;
        public String IsRead;
        public String ParentChatMessageSK;
        public String ChatMessageSK;
        /**
         * Kept separately from DateCreated; both are plain strings with no format enforced here.
         */
        public String MessageTime;
        public String ByName;
        public String ImagePath;
        public String FromSK;
        public String FromType;
        public String StatusCode;
        public String ShopName;
        public String VideoScreenshot;

        public String getVideoScreenshot() {
            return VideoScreenshot;
        }

        public void setVideoScreenshot(String videoScreenshot) {
            VideoScreenshot = videoScreenshot;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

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

        public String getMessageTime() {
            return MessageTime;
        }

        public void setMessageTime(String messageTime) {
            MessageTime = messageTime;
        }

        public String getByName() {
            return ByName;
        }

        public void setByName(String byName) {
            ByName = byName;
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


    }
}
