/*
 * Wraps an offer flag, a server message and a list of service advisors, all exposed through
 * getters and setters that store values as given. OfferAvailable is a string, not a boolean, so
 * its meaning depends on the text written into it.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class AppointmentAdvisor_Response {
    private String OfferAvailable;

    private ServerMsg ServerMsg;

    private ArrayList<ServiceAdvisor> ServiceAdvisor;

    public String getOfferAvailable ()
    {
        return OfferAvailable;
    }

    public void setOfferAvailable (String OfferAvailable)
    {
        this.OfferAvailable = OfferAvailable;
    }



    public ServerMsg getServerMsg ()
    {
        return ServerMsg;
    }

    public void setServerMsg (ServerMsg ServerMsg)
    {
        this.ServerMsg = ServerMsg;
    }

    /**
     * A non-static inner type, distinct from the ServerMsg classes nested elsewhere; creating one
     * needs an enclosing response, as response.new ServerMsg().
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
     * Names the top-level ServiceAdvisor type, which is the field's element type, in fully
     * qualified form. It returns the stored list itself, which is null until set.
     */
    public ArrayList<com.calromex.BestCarService.models.ServiceAdvisor> getServiceAdvisor() {
        return ServiceAdvisor;
    }

    public void setServiceAdvisor(ArrayList<com.calromex.BestCarService.models.ServiceAdvisor> serviceAdvisor) {
        ServiceAdvisor = serviceAdvisor;
    }

}
