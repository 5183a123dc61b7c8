/*
 * Pairs a list of ChatListItem entries with a ServerMessage, a package type rather than a class
 * nested here, each stored and returned by reference.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class ChatListOutput {

    private ArrayList<ChatListItem> Msgs4Customers;

    private ServerMessage ServerMsg;

    public ArrayList<ChatListItem> getMsgs4Customers() {
        return Msgs4Customers;
    }

    public void setMsgs4Customers(ArrayList<ChatListItem> msgs4Customers) {
        Msgs4Customers = msgs4Customers;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }
}
