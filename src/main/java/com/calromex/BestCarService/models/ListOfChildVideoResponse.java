package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to ListOfChildVideo: the child videos of one parent video.
 */
public class ListOfChildVideoResponse {
    public ServerMsg ServerMsg;
    public ArrayList<VVisualVideosList> VehicleVisualVideosList;

    public static class VVisualVideosList {
        public int VehicleVisualVideoSK;
        public String PartID;
        public String PartCount;
        public String Title;
        public String IconImage;
        public String AvURL;
    }
}
