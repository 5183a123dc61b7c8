/*
 * Wraps a server reply holding a list of VehicleType entries and a nested status-message object,
 * both stored and returned as given by their setters and getters.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class BodyTypeResponse
{
    private ServerMsg ServerMsg;

    /**
     * Public as well as behind accessors, so other code may read or replace the list directly; the
     * two routes behave the same.
     */
    public ArrayList<VehicleType> VehicleType;

    public ServerMsg getServerMsg ()
    { return ServerMsg; }

    public void setServerMsg (ServerMsg ServerMsg)
    { this.ServerMsg = ServerMsg; }

    public ArrayList<VehicleType> getVehicleType()
    { return VehicleType; }

    public void setVehicleType(ArrayList<VehicleType> VehicleType)
    { this.VehicleType = VehicleType; }

    /**
     * Its own nested type, not interchangeable with ServerMsg classes nested elsewhere in the
     * package.
     */
    public class ServerMsg
    { private String Msg;

        private String DisplayMsg;

        private String ExMsg;

        public String getMsg ()
        { return Msg; }

        public void setMsg (String Msg)
        { this.Msg = Msg; }

        public String getDisplayMsg ()
        { return DisplayMsg; }

        public void setDisplayMsg (String DisplayMsg)
        { this.DisplayMsg = DisplayMsg; }

        public String getExMsg ()
        { return ExMsg; }

        public void setExMsg (String ExMsg)
        { this.ExMsg = ExMsg; }
    }
}
