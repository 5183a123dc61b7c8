package com.calromex.BestCarService.models;

/**
 * Reply to AddBusinessTripTracker; BusinessTripTrackerSK is the key of the trip just created.
 */
public class AddBusinessTripResponse {
    public ServerMsg ServerMsg;
    public long BusinessTripTrackerSK;
}
