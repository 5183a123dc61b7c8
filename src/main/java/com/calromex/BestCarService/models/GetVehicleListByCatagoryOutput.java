/*
 * Returns a vehicle list result: a FindType string, a list of GetVehicleListByCatagoryItem pairs,
 * and its own nested ServerMsg with ExMsg, DisplayMsg and Msg. Fields here and in the nested
 * classes are public, so code can read or overwrite them directly as well as through the
 * accessors, which do no more than that.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetVehicleListByCatagoryOutput {
    public ServerMsg ServerMsg;
    public String FindType;
    /**
     * The field name matches the nested VehiclesList class, but Java keeps variable and type names
     * apart, so the two do not clash.
     */
    public ArrayList<GetVehicleListByCatagoryItem> VehiclesList;

    public GetVehicleListByCatagoryOutput.ServerMsg getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(GetVehicleListByCatagoryOutput.ServerMsg serverMsg) {
        ServerMsg = serverMsg;
    }

    public String getFindType() {
        return FindType;
    }

    public void setFindType(String findType) {
        FindType = findType;
    }

    public ArrayList<GetVehicleListByCatagoryItem> getVehiclesList() {
        return VehiclesList;
    }

    public void setVehiclesList(ArrayList<GetVehicleListByCatagoryItem> vehiclesList) {
        VehiclesList = vehiclesList;
    }

    public class VehiclesList {
        public String FindType;
        public String FindValue;

        public String getFindType() {
            return FindType;
        }

        public void setFindType(String findType) {
            FindType = findType;
        }

        public String getFindValue() {
            return FindValue;
        }

        public void setFindValue(String findValue) {
            FindValue = findValue;
        }
    }

    /**
     * As a non-static inner class, it needs an enclosing GetVehicleListByCatagoryOutput instance
     * when created in Java code.
     */
    public class ServerMsg {
        public String ExMsg;
        public String DisplayMsg;
        public String Msg;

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
