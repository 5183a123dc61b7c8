/*
 * Holds a ServerMsg with three message strings and an Image string. ServerMsg is an inner class,
 * so building one needs an enclosing instance, as in response.new ServerMsg().
 */
package com.calromex.BestCarService.models;

public class Profile_Upd_Response {
    private ServerMsg ServerMsg;
    private String Image;

    public Profile_Upd_Response.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(Profile_Upd_Response.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * A separate type from the like-named ServerMsg classes in the other response models, even
     * though the fields match, so values are copied field by field between them.
     */
    public class ServerMsg {
        private String Msg;
        private String DisplayMsg;
        private String ExMsg;

        public String getDisplayMsg() {
            return DisplayMsg;
        }

        public void setDisplayMsg(String displayMsg) {
            DisplayMsg = displayMsg;
        }

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }
    }
}
