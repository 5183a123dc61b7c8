/*
 * Holds a stock-vehicle reply: an array of image strings, plus a status in the nested inner
 * ServerMsg class, whose three private strings are set and read independently.
 */
package com.calromex.BestCarService.models;

public class GetvehicleStock_Response {

    private String VehicleImages[];
    private ServerMsg ServerMsg;


    public class ServerMsg {
        private String Msg;
        private String DisplayMsg;
        private String ExMsg;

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

        public String getExMsg() {
            return ExMsg;
        }

        public void setExMsg(String exMsg) {
            ExMsg = exMsg;
        }
    }


    public ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    /**
     * Returns the array held in the field, not a copy, so writing into its slots changes this
     * object; it is null until set.
     */
    public String[] getVehicleImages() {
        return VehicleImages;
    }

    public void setVehicleImages(String[] VehicleImages) {
        this.VehicleImages = VehicleImages;
    }
}
