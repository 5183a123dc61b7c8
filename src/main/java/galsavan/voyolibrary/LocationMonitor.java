/*
 * Tracks the owner's latest coordinate and next intersection, and notifies listeners with SUCCESS
 * whenever either changes. updateCoordinate only accepts a point with a newer location date,
 * unless it is told to overwrite. locationAvailable follows whether the stored coordinate is
 * non-null.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.Date;

import galsavan.voyolibrary.Enumerations.VoyoError;

@SuppressWarnings("unused")
public class LocationMonitor extends VoyoNotifier<LocationMonitor, VoyoError> {

	
	private LocationCoordinate coordinate;
	private IntersectionInfo nextIntersection = new IntersectionInfo();
    private boolean locationAvailable = false;

	private final BasicIdentifier owner;
	
	
	LocationMonitor(BasicIdentifier owner)
	{
		this.owner = owner;
		notifyWithMeta(VoyoError.SUCCESS);
	}
	
	long getTripID()
	{
		// Returns 0 until a coordinate has been stored.
		return coordinate != null ? coordinate.getTripID() : 0;
	}


	
	
	void updateIntersection(ArrayList<Integer> payload) {
		this.nextIntersection.parse(payload);
		this.notifyWithMeta(VoyoError.SUCCESS);
    }

	
	
    void updateCoordinate(LocationCoordinate coordinate, boolean overwite) {

		// The new point wins if nothing is stored, the stored point has no date, overwrite is set,
		// or the new date is strictly later. Otherwise a point with an equal or missing date is
		// dropped without notifying.
		if (this.coordinate == null
                || this.coordinate.getLocationDate() == null
                || overwite
                || (coordinate.getLocationDate() != null
                    && coordinate.getLocationDate().after(this.coordinate.getLocationDate()))) {
            this.coordinate = coordinate;
            locationAvailable = coordinate != null;
            this.notifyWithMeta(VoyoError.SUCCESS);
        }

	}

	public LocationCoordinate getCoordinate() {
		return coordinate;
	}

	public Date getLastLocationUpdate()
    {
        return coordinate == null ? null : coordinate.getLocationDate();
    }

	public boolean getLocationAvailable() {
		return locationAvailable;
	}

	public IntersectionInfo getNextIntersection() {
		return this.nextIntersection;
	}
	

	public double getOrientation() {
		// Converts the heading from degrees to radians; 90 degrees gives about 1.5708.
		return coordinate == null ? 0 : (coordinate.getHeading() * Math.PI) / 180;
	}

	public BasicIdentifier getOwner() {
		return owner;
	}
}
