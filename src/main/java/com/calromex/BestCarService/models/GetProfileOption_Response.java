/*
 * Models a profile options response: a list of options, each with a title, option code, URL and a
 * Value holding app name, app version, profile image and customer name, plus its own nested
 * ServerMsg with Msg, DisplayMsg and ExMsg. All three nested classes are non-static inner classes,
 * so creating one in Java code needs an enclosing instance, as in response.new ProfileOptions().
 * Every accessor reads or overwrites its field directly.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetProfileOption_Response {
    /**
     * The field shares its name with the nested ProfileOptions class; Java keeps variable and type
     * names apart, so ArrayList<ProfileOptions> still names the class.
     */
    private ArrayList<ProfileOptions> ProfileOptions;

    public GetProfileOption_Response.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(GetProfileOption_Response.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Uses the nested ServerMsg class, not the ServerMessage type the other outputs use; the
     * qualified name in the accessors refers to that nested class.
     */
    private ServerMsg ServerMsg;

    public ArrayList<ProfileOptions> getProfileOptions() {
        return ProfileOptions;
    }

    public void setProfileOptions(ArrayList<ProfileOptions> profileOptions) {
        this.ProfileOptions = profileOptions;
    }

    public class ProfileOptions {
            /**
             * Each option holds its own Value object, which stays null until setValue is called.
             */
            private GetProfileOption_Response.Value Value;
            public GetProfileOption_Response.Value getValue() {
                return Value;
            }

            public void setValue(GetProfileOption_Response.Value value) {
                Value = value;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getOptCode() {
                return OptCode;
            }

            public void setOptCode(String optCode) {
                OptCode = optCode;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            private String Title;
        private String OptCode;
        private String URL;
    }

    public class Value {
        private String AppName;
        private String AppCurrentVersion;
        private String ProfileImage;

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public String getAppCurrentVersion() {
            return AppCurrentVersion;
        }

        public void setAppCurrentVersion(String appCurrentVersion) {
            AppCurrentVersion = appCurrentVersion;
        }

        public String getProfileImage() {
            return ProfileImage;
        }

        public void setProfileImage(String profileImage) {
            ProfileImage = profileImage;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        private String CustomerName;
    }
    public class ServerMsg {

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String displayMsg) {
            DisplayMsg = displayMsg;
        }

        private String Msg;
        private String DisplayMsg;

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }

        /**
         * ExMsg is declared after the other two fields and their accessors, but it is read and
         * written the same way.
         */
        private String ExMsg;
    }

}
