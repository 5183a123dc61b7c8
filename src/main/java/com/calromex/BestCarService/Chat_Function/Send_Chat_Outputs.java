/*
 * Response to a send. Chat_Confirm_Task first requires ServerMsg.Msg to equal SUCCESS ignoring
 * case, then reads the boolean Status.Status. True passes the whole object on with code 3. False
 * sends the text keyed by ServerMsg.DisplayMsg with code 2. The nested types are non-static inner
 * classes, so each needs an enclosing instance to be created with new.
 */
package com.calromex.BestCarService.Chat_Function;

public class Send_Chat_Outputs {

    public Send_Chat_Outputs.Status getStatus() {
        return Status;
    }

    public void setStatus(Send_Chat_Outputs.Status status) {
        Status = status;
    }

    /**
     * Fetched through getStatus(), after which its boolean field is read directly. A Status whose
     * boolean is never set is false, which takes the failure branch.
     */
    public Send_Chat_Outputs.Status Status;

    public Send_Chat_Outputs.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(Send_Chat_Outputs.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Msg decides success, and DisplayMsg is used as a preference key rather than as text to show.
     * The send path does not read ExMsg.
     */
    public Send_Chat_Outputs.ServerMsg ServerMsg;


    /**
     * The boolean field shares its name with the class, so send_chat_outputs.getStatus().Status
     * reads it. getStatus() on this class returns that same boolean.
     */
    public class Status {
        /**
         * Not read in the send path.
         */
        public SentChat SentChat;
        public boolean Status;
        public String StatusMsg;

        public boolean getStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

        public String getStatusMsg() {
            return StatusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            StatusMsg = statusMsg;
        }

        public SentChat getSentChat() {
            return SentChat;
        }

        public void setSentChat(SentChat sentChat) {
            SentChat = sentChat;
        }
    }

    /**
     * Groups a NewChatMsg with ImgFileName and notifType. notifType is the only field in this file
     * that starts with a lower-case letter, and its setter assigns it through this.
     */
    public class SentChat {
        public String ImgFileName;
        public String notifType;

        public String getImgFileName() {
            return ImgFileName;
        }

        public void setImgFileName(String imgFileName) {
            ImgFileName = imgFileName;
        }

        /**
         * Returns this file's inner NewChatMsg, which is unrelated to Send_Chat_Inputs.NewChatMsg
         * and cannot be assigned to it.
         */
        public NewChatMsg getNewChatMsg() {
            return NewChatMsg;
        }

        public void setNewChatMsg(NewChatMsg newChatMsg) {
            NewChatMsg = newChatMsg;
        }

        public NewChatMsg NewChatMsg;

        public String getNotifType() {
            return notifType;
        }

        public void setNotifType(String notifType) {
            this.notifType = notifType;
        }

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
     * Compared with the request's NewChatMsg, it lacks ParentChatMessageSK, Message_From and ToSK
     * and adds VideoScreenshot.
     */
    public class NewChatMsg {

        public String Sender_Name;

        public String getSender_Name() {
            return Sender_Name;
        }

        public void setSender_Name(String sender_Name) {
            Sender_Name = sender_Name;
        }

        public String Message;
        public String FileType;
        public String DateCreated;
        public String IsRead;
        public String ChatMessageSK;
        public String ImagePath;
        public String FromSK;
        /**
         * StatusCode and IsRead come back as strings, while the request always sent "SENT" and "N"
         * for them.
         */
        public String StatusCode;
        public String FromType;
        public String VideoScreenshot;

        public String getVideoScreenshot() {
            return VideoScreenshot;
        }

        public void setVideoScreenshot(String videoScreenshot) {
            VideoScreenshot = videoScreenshot;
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
    }
}
