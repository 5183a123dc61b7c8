/*
 * Holds the reply to a booking: the appointment ID, shop address and preferred location as text,
 * plus a nested ServerMsg with the server's messages.
 */
package com.calromex.BestCarService.models;

public class BookResponse {

    private String AppointmentID;

   private String ShopAddress;

    private String PreferredLocation;

    public String getPreferredLocation() {
        return PreferredLocation;
    }

    public void setPreferredLocation(String preferredLocation) {
        PreferredLocation = preferredLocation;
    }
    /**
     * Declared between accessors, which Java allows. Its type is the nested ServerMsg below, not a
     * class from elsewhere.
     */
    private ServerMsg ServerMsg;

    public ServerMsg getServerMsg ()
    { return ServerMsg; }

    public void setServerMsg (ServerMsg ServerMsg)
    { this.ServerMsg = ServerMsg; }





    public String getAppointmentID() {
        return AppointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        AppointmentID = appointmentID;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }
    /**
     * Non-static inner class, so an instance belongs to a BookResponse. It is its own type, not
     * interchangeable with other classes named ServerMsg in this package.
     */
    public class ServerMsg
    { private String DisplayMsg;

        private String ExMsg;

        private String Msg;

        public String getDisplayMsg ()
        { return DisplayMsg; }

        public void setDisplayMsg (String DisplayMsg)
        { this.DisplayMsg = DisplayMsg; }

        public String getExMsg ()
        { return ExMsg; }

        public void setExMsg (String ExMsg)
        { this.ExMsg = ExMsg; }

        public String getMsg ()
        { return Msg; }

        public void setMsg (String Msg)
        { this.Msg = Msg; }
    }
}
