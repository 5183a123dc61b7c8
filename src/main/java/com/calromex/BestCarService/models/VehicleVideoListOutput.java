package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to GetVVSystemMobile: the parent videos of the vehicle visuals.
 */
public class VehicleVideoListOutput {
    public ServerMsg ServerMsg;
    private ArrayList<VehicleVideoList> VehicleVideoList;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<VehicleVideoList> getVehicleVideoList() { return VehicleVideoList; }
}
