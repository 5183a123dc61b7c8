/*
 * Holds three message strings, DisplayMsg, ExMsg and Msg, each read and written through plain
 * accessors and null until set.
 */
package com.calromex.BestCarService.models;

public class Confirm_Otp_Output {

    private String DisplayMsg;
    private String ExMsg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    private String Msg;


    public String getDisplayMsg() {
        return DisplayMsg;
    }

    public void setDisplayMsg(String DisplayMsg) {
        this.DisplayMsg = DisplayMsg;
    }

    public String getExMsg() {
        return ExMsg;
    }

    public void setExMsg(String ExMsg) {
        this.ExMsg = ExMsg;
    }

}
