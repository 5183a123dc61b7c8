/*
 * Carries a chat list response: message rows, a parent chat message key and a server message
 * block. The row and message types are non-static inner classes, so they can only be created
 * through an enclosing GetChatListOutput. Every key, name and date is a String, and each accessor
 * just reads or writes one field. The row shape matches GetChatListItem but stores its keys as
 * text and keeps FileType alongside PictureURL.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetChatListOutput {
    /**
     * The field shares its name with its inner element type; Java keeps the two namespaces apart,
     * so the type argument still names the class.
     */
    public ArrayList<GetChatListOutput.Msgs4Customers> Msgs4Customers;
    /**
     * The parent key is text, so no numeric check or default other than null applies.
     */
    public String ParentChatMsgSK;
    public ServerMsg ServerMsg;

    public String getParentChatMsgSK() {
        return ParentChatMsgSK;
    }

    public void setParentChatMsgSK(String parentChatMsgSK) {
        ParentChatMsgSK = parentChatMsgSK;
    }

    public GetChatListOutput.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(GetChatListOutput.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the stored list itself; changes made through it show up in this object.
     */
    public ArrayList<GetChatListOutput.Msgs4Customers> getMsgs4Customers() {
        return Msgs4Customers;
    }

    /**
     * Accepts any list reference, including null, without copying it.
     */
    public void setMsgs4Customers(ArrayList<GetChatListOutput.Msgs4Customers> msgs4Customers) {
        Msgs4Customers = msgs4Customers;
    }

    /**
     * Non-static, so a row is created as output.new Msgs4Customers(). Keys are Strings here,
     * unlike the int keys in GetChatListItem, so converting between the two needs parsing.
     */
    public class Msgs4Customers {
        public String ChatMessageSK;
        public String FromSK;
        public String Message;
        public String FirstName;
        public String LastName;
        public String StatusCode;
        public String FromType;
        public String DateCreated;
        public String PictureURL;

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

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getPictureURL() {
            return PictureURL;
        }

        public void setPictureURL(String pictureURL) {
            PictureURL = pictureURL;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        /**
         * FileType is declared between accessors; its position has no effect on how it is read or
         * written.
         */
        public String FileType;

        public String getDateCreated() {
            return DateCreated;
        }

        public void setDateCreated(String dateCreated) {
            DateCreated = dateCreated;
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




        public String getChatMessageSK() {
            return ChatMessageSK;
        }

        public void setChatMessageSK(String chatMessageSK) {
            ChatMessageSK = chatMessageSK;
        }

        public String getFromSK() {
            return FromSK;
        }

        public void setFromSK(String fromSK) {
            FromSK = fromSK;
        }
    }

    /**
     * Same three message strings as the other ServerMsg classes, but a distinct type, so instances
     * are not interchangeable across response classes.
     */
    public class ServerMsg {
        public String ExMsg;
        public String Msg;
        public String DisplayMsg;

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
}
