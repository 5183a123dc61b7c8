/*
 * Response holding a server message and a list of dated availability entries. Both types are
 * non-static inner classes, so entries must be built through an enclosing object, as response.new
 * AppointmentDates(). The getters return the stored objects themselves, null until a setter runs.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class AppointmentDates_Response {
    private ServerMsg ServerMsg;

    private ArrayList<AppointmentDates> AppointmentDates;

    public ServerMsg getServerMsg ()
    {
        return ServerMsg;
    }

    public void setServerMsg (ServerMsg ServerMsg)
    {
        this.ServerMsg = ServerMsg;
    }

    public ArrayList<AppointmentDates> getAppointmentDates() {
        return AppointmentDates;
    }

    public void setAppointmentDates(ArrayList<AppointmentDates> appointmentDates) {
        AppointmentDates = appointmentDates;
    }

    /**
     * Has the same three fields as the ServerMsg classes in the other responses, but is a separate
     * type and cannot be assigned across them.
     */
    public class ServerMsg
    {
        private String Msg;

        private String DisplayMsg;

        private String ExMsg;

        public String getMsg ()
        {
            return Msg;
        }

        public void setMsg (String Msg)
        {
            this.Msg = Msg;
        }

        public String getDisplayMsg ()
        {
            return DisplayMsg;
        }

        public void setDisplayMsg (String DisplayMsg)
        {
            this.DisplayMsg = DisplayMsg;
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

    /**
     * Date and IsAvailable are both strings; the availability flag is not parsed to a boolean, so
     * callers must compare its text themselves.
     */
    public class AppointmentDates
    {
        private String Date;

        private String IsAvailable;

        public String getDate ()
        {
            return Date;
        }

        public void setDate (String Date)
        {
            this.Date = Date;
        }

        public String getIsAvailable ()
        {
            return IsAvailable;
        }

        public void setIsAvailable (String IsAvailable)
        {
            this.IsAvailable = IsAvailable;
        }

    }
}
