package com.calromex.BestCarService.models;

/**
 * One parent video of the vehicle visuals: title, icon and the part it shows.
 */
public class VehicleVideoList {
    private String Title;
    private String IconImage;
    private String PartID;
    private String VehicleVisualVideoSK;

    public String getTitle() { return Title; }

    public String getIconImage() { return IconImage; }

    public String getPartID() { return PartID; }

    public String getVehicleVisualVideoSK() { return VehicleVisualVideoSK; }
}
