/*
 * Pairs a server message with the live app version, each held as a nested object behind plain
 * getters and setters that store whatever they are given, null included.
 */
package com.calromex.BestCarService.models;

public class App_Versions {
    private ServerMsg ServerMsg;
    private AppVersion AppVersion;

    public ServerMsg getServerMsg ()
    {
        return ServerMsg;
    }

    public void setServerMsg (ServerMsg ServerMsg)
    {
        this.ServerMsg = ServerMsg;
    }

    public AppVersion getAppVersion ()
    {
        return AppVersion;
    }

    public void setAppVersion (AppVersion AppVersion)
    {
        this.AppVersion = AppVersion;
    }



    /**
     * A non-static inner class, so an instance can only be created through an existing
     * App_Versions object, for example outer.new AppVersion().
     */
    public class AppVersion
    {
        private String LiveVersion;

        public String getLiveVersion ()
        {
            return LiveVersion;
        }

        public void setLiveVersion (String LiveVersion)
        {
            this.LiveVersion = LiveVersion;
        }

    }

    /**
     * A separate type from the ServerMsg classes nested in the other response classes, so values
     * cannot be passed between them; all three texts are stored unchecked.
     */
    public class ServerMsg
    {
        private String DisplayMsg;

        private String ExMsg;

        private String Msg;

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

        public String getMsg ()
        {
            return Msg;
        }

        public void setMsg (String Msg)
        {
            this.Msg = Msg;
        }


    }
}
