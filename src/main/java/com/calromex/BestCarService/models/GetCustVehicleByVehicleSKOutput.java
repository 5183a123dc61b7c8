/*
 * Pairs a server message with a list of vehicle data rows, both private and reached through plain
 * accessors that store and return the references as given.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class GetCustVehicleByVehicleSKOutput {

    private ServerMessage ServerMsg;
    private ArrayList<CustVehicleDataList> CustVehicleData;

    public ArrayList<CustVehicleDataList> getCustVehicleData() {
        return CustVehicleData;
    }

    public void setCustVehicleData(ArrayList<CustVehicleDataList> custVehicleData) {
        CustVehicleData = custVehicleData;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }
}
