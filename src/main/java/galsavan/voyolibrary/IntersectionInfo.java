/*
 * Holds the next intersection's name, average stop time and position, filled in place by parse
 * from a packet of integer values.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Server.ParseHelper;

@SuppressWarnings("unused")
public class IntersectionInfo
{

    private String  name                = null;
    private int     averageStopTime     = 0;
    private LocationCoordinate location = new LocationCoordinate();


    IntersectionInfo()
    {

    }


    /**
     * Layout: element 0 is the name's start index, elements 5 and 6 hold the average stop time, 7
     * to 10 the latitude and 11 to 14 the longitude as integers scaled by 10^7, and element 15 the
     * name length. Elements 1 to 4 are skipped. For example, a raw latitude of 407128000 becomes
     * 40.7128.
     */
    void parse(ArrayList<Integer> packet)
    {
        int startPosition         = 0;
        int nameStart             = packet.get(startPosition);
        startPosition             = startPosition + 5;

        averageStopTime           = ParseHelper.multInt(startPosition, 2, packet);
        startPosition             = startPosition + 2;

        location.setLatitude(ParseHelper.multInt(startPosition, 4, packet) / 10000000.0);
        startPosition             = startPosition + 4;

        location.setLongitude(ParseHelper.multInt(startPosition, 4, packet) / 10000000.0);
        startPosition             = startPosition + 4;

        int lengthOfName          = packet.get(startPosition);

        name = ParseHelper.multChar(nameStart, lengthOfName, packet);
    }



    public int getAverageStopTime() {
        return averageStopTime;
    }

    public LocationCoordinate getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

}
