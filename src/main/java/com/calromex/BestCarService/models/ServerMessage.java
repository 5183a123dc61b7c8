/*
 * Holds three message strings from a server reply, each behind a getter and setter; setExMsg needs
 * this because its parameter shares the field's name.
 */
package com.calromex.BestCarService.models;

public class ServerMessage
{
    private String DisplayMsg;

    private String ExMsg;

    private String Msg;

    public String getDisplayMsg() {
        return DisplayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        DisplayMsg = displayMsg;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getExMsg ()
    {
        return ExMsg;
    }

    public void setExMsg (String ExMsg)
    {
        this.ExMsg = ExMsg;
    }

}
