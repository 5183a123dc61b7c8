package galsavan.voyolibrary;

/**
 * A latitude/longitude box.
 */
public class CoordinateRect {
    public final double north, south, east, west;

    public CoordinateRect(double north, double south, double east, double west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }
}
