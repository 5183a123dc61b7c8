/*
 * Pairs one vehicle specification payload with its server message; both are private and reachable
 * only through accessors that store and return the given objects without checks.
 */
package com.calromex.BestCarService.models;

public class GetVehicleSpecificationBySKOutput {

    private VehicleSpecificationItems VehicleSpecificationData;
    private ServerMessage ServerMsg;

    public VehicleSpecificationItems getVehicleSpecificationData() {
        return VehicleSpecificationData;
    }

    public void setVehicleSpecificationData(VehicleSpecificationItems vehicleSpecificationData) {
        this.VehicleSpecificationData = vehicleSpecificationData;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }
}
