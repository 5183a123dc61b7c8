/*
 * Wraps the list of ChatMessageListInput records and a ServerMessage. The getters return the
 * stored objects themselves, so changes made through them show in this response.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class ChatMessageListOutput
{
    private ArrayList<ChatMessageListInput> ChatMessageData;

    private ServerMessage ServerMsg;

    public ArrayList<ChatMessageListInput> getChatMessageData() {
        return ChatMessageData;
    }

    public void setChatMessageData(ArrayList<ChatMessageListInput> chatMessageData) {
        ChatMessageData = chatMessageData;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }

}
