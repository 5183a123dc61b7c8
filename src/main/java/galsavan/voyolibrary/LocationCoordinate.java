/*
 * A single GPS point on a trip: position, heading, GPS time and index, either set field by field
 * or decoded from a packet by parse. Setting the GPS time also derives locationDate, which
 * LocationMonitor compares to decide whether a newer point replaces the stored one. visitorHolder
 * lets a VoyoDatabase store the point through storeTripPoint.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.Date;

import galsavan.voyolibrary.Server.ParseHelper;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class LocationCoordinate
{

    private static final String LOG_TAG             = LocationCoordinate.class.getSimpleName();

    private double latitude;
    private double longitude;
    private int index;
    private long tripID;

    private long gpsTime;
    private int heading;    //heading in degrees

    private Date locationDate;
    // Visitor hook: accept hands this coordinate to the database's storeTripPoint, and toString
    // delegates to the coordinate.
    Visitable visitorHolder = new Visitable() {
        @Override
        public void accept(VoyoDatabase database) {
            database.storeTripPoint(LocationCoordinate.this);
        }

        public String toString() {
            return LocationCoordinate.this.toString();
        }
    };


    LocationCoordinate()
    {

    }
    LocationCoordinate(double lat, double longi)
    {
        latitude = lat;
        longitude = longi;
    }


    /*
     *  returns the index of the coordinate on the trip
     */
    int getIndex() {
        return index;
    }


    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setIndex(int index) {
        this.index = index;
    }


    void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
        // gpsTime counts seconds while Date takes milliseconds, hence the factor of 1000; for
        // example, 1500000000 becomes 1500000000000 ms.
        this.locationDate = new Date(this.gpsTime * 1000);
    }

    // Layout: elements 0 to 3 hold the trip id, 4 to 11 the GPS time, 12 to 15 the latitude and 16
    // to 19 the longitude scaled by 10^7, 20 to 23 the index, and element 24 the heading.
    void parse(ArrayList<Integer> packet)
    {
        int start = 0;

        tripID    = ParseHelper.multInt(start, 4, packet);
        start     = 4;

        gpsTime   = ParseHelper.multLong(start, 8, packet);
        start     = start + 8;

        locationDate  = new Date(gpsTime * 1000);

        latitude      = ParseHelper.multFloat(start, 4, packet) / (float) 10000000;
        start         = start + 4;

        longitude     = ParseHelper.multFloat(start, 4, packet) / (float) 10000000;
        start         = start + 4;

        index         = ParseHelper.multInt(start, 4, packet);
        start         = start + 4;

        // The heading arrives in steps of 3 degrees, so a raw 30 becomes 90 degrees.
        heading       = packet.get(start) * 3;
    }

    void setLongitude(double longi)
    {
        longitude = longi;
    }

    void setHeading(int heading)
    {
        this.heading = heading;
    }

    void setTripID(long tripID)
    {
        this.tripID = tripID;
    }



    public long getGPSTime()
    {
        return gpsTime;
    }


    /*
     *  returns the heading in degrees
     */
    public int getHeading()
    {
        return heading;
    }


    public double getLatitude() {
        return latitude;
    }


    public Date getLocationDate()
    {
        return locationDate;
    }


    public double getLongitude() {
        return longitude;
    }

    public long getTripID()
    {
        return tripID;
    }


    public String toString() 
    {
        return "LocationCoordinate {trip=" + tripID + ", index=" + index + ", lat/long=" + latitude + "/" + longitude + "}";
    }
}
