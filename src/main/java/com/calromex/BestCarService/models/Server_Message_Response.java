/*
 * Holds a server reply's message strings together with a shop address text, all private Strings
 * stored and returned unchanged by their accessors.
 */
package com.calromex.BestCarService.models;

public class Server_Message_Response
{

    private String ExMsg;

    private String Msg;

    private String ShopAddress;

    private String DisplayMsg;

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public String getDisplayMsg() {
        return DisplayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        DisplayMsg = displayMsg;
    }

    public String getExMsg ()
    {
        return ExMsg;
    }

    public void setExMsg (String ExMsg)
    {
        this.ExMsg = ExMsg;
    }

    public String getMsg ()
    {
        return Msg;
    }

    /**
     * The parameter shadows the field, so this.Msg is what makes the assignment reach the field
     * rather than the parameter itself.
     */
    public void setMsg (String Msg)
    {
        this.Msg = Msg;
    }

}
