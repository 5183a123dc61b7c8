package com.calromex.BestCarService.models;

/**
 * Server message block shared by the responses written without a nested ServerMsg class. Fields
 * are public because callers read ServerMsg.Msg directly as well as through the getters.
 */
public class ServerMsg {
    public String Msg;
    public String DisplayMsg;

    public String getMsg() { return Msg; }

    public String getDisplayMsg() { return DisplayMsg; }
}
