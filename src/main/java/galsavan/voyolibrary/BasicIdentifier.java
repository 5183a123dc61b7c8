package galsavan.voyolibrary;

import android.graphics.Bitmap;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.VoyoError;

/** Represents an identifier */
public abstract class BasicIdentifier extends VoyoNotifier<BasicIdentifier, VoyoError> {

	/** Gets a bitmap avatar for this identifier */
	public abstract Bitmap getAvatar();

	/** Gets the current connection state */
	public abstract ConnectionState getConnectionState();

	/** Get the notifier class for connection */
	public abstract VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier();

	/** Returns the daily aggregate of this object */
	public abstract DrivingAggregate getDailyAggregate();
	
	/** Gets the current DrivingState of this identifier */
	public abstract DrivingState getDrivingState();

	/** Gets the notifier class for DrivingState */
	public abstract VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier();

	/** Gets the unique ID of this identifier */
	public abstract int getId();

	/** Gets the last paired identifier */
	public abstract BasicIdentifier getLastPairing();

	/** Gets the current LocationMonitor object associated with this identifier */
	public abstract LocationMonitor getLocationMonitor();

	/** Gets the name of this identifier */
	public abstract String getName();

	/** Gets the type of this identifier */
	public abstract IdentifierType getType();

	/** Forces the location of this identifier to be updated */
	public abstract void updateLastLocation();
}
