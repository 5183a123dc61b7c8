package galsavan.voyolibrary;

import android.os.SystemClock;
import android.util.LongSparseArray;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * Keeps soft-referenced caches of aggregates and trips, routes incoming server data into them, and
 * throttles server requests with per-kind timestamps.
 */
public class DrivingRecordManager
{
	/**
	 * Logging tag.
	 */
	private static final String logTag = DrivingRecordManager.class.getSimpleName();

	/**
	 * Current userID
	 */
	private int userId = 0;

	private LongSparseArray<Long> alertsRequestTimes = new LongSparseArray<>();

	/**
	 * Cache of aggregates.
	 */
	private final HashMap<AggregateKey, SoftReference<DrivingAggregate>> aggregateCache = new HashMap<>();

	/**
	 * Quickly gets aggregates by ID. We re-use the hashmap later on, but for ID lookups, we don't have all the info we
	 * need to run a hashmap on the aggregate cache, so we put it to another array so we can actually lookup aggregates
	 * by ID.
	 */
	private final LongSparseArray<AggregateKey> keyByAggregateId = new LongSparseArray<>();

	/**
	 * Cache of trips.
	 */
	private LongSparseArray<SoftReference<TripInformation>> tripCache = new LongSparseArray<>();

	/**
	 * Zero means no request is pending; the reset callbacks set it back to zero so the next call
	 * may ask again at once.
	 */
	private long aggregateRequestTime = 0;

	private long tripRequestTime = 0;

	private long pointRequestTime = 0;

	/**
	 * Link to api.
	 */
	private final VoyoAPI api;

	/**
	 * Link to database.
	 */
	private final VoyoDatabase database;

	/**
	 * Callback used to reset the timer used to track server request age.
	 */
	Visitable resetAggregateTimer = new Visitable()
	{
		@Override
		public void accept(final VoyoDatabase voyoDatabase)
		{
			aggregateRequestTime = 0;
		}
	};

	/**
	 * Callback used to reset the trip timer used to track server request age.
	 */
	Visitable resetTripTimer = new Visitable()
	{
		@Override
		public void accept(final VoyoDatabase voyoDatabase)
		{
			tripRequestTime = 0;
		}
	};

	/**
	 * Callback used to reset the point timer used to track server request age.
	 */
	Visitable resetPointTimer = new Visitable()
	{
		@Override
		public void accept(final VoyoDatabase voyoDatabase)
		{
			pointRequestTime = 0;
		}
	};

	/**
	 * Constructor.
	 *
	 * @param api link to API
	 * @param database link to database
	 */
	DrivingRecordManager(final VoyoAPI api, final VoyoDatabase database)
	{
		this.api = api;
		this.database = database;
	}

	/**
	 * Load some trips. If trips are in cache, load from cache, other wise get uncached ones from db.
	 * @param tripIds Trip IDs to load
	 * @return List of trips
	 */
	private List<TripInformation> loadTrips(final Collection<Long> tripIds)
	{
		final List<TripInformation> trips = new ArrayList<>(tripIds.size());

		final List<Long> uncachedIds = new ArrayList<>(tripIds.size());

		for(final Long tripId : tripIds)
		{
			final TripInformation trip = getCachedTrip(tripId, false);
			if(trip != null)
			{
				trips.add(trip);
			}
			else
			{
				uncachedIds.add(tripId);
			}
		}

		final List<TripInformation> loadedTrips = database.getTripsById(uncachedIds);
		for(final TripInformation trip : loadedTrips)
		{
			final SoftReference<TripInformation> ref = new SoftReference<>(trip);

			synchronized(tripCache)
			{
				tripCache.put(trip.getId(), ref);
			}
			trips.add(trip);
		}

		return trips;
	}

	/**
	 * Get an aggregate by its ID, either from cache or db.
	 * @param aggregateId ID to get by
	 * @param create Whether to create a new aggregate
	 * @return The requested aggregate
	 */
	private DrivingAggregate getAggregateById(final Long aggregateId, final boolean create)
	{
		return getAggregateByKey(getAggregateKeyById(aggregateId, create), create);
	}

	/**
	 * Gets an aggregate from cache or database based on its information
	 * @param key Key to retrieve aggregate through
	 * @param orCreate Whether or not to create a new aggregate
	 * @return The aggregate
	 */
	private DrivingAggregate getAggregateByKey(final AggregateKey key, final boolean orCreate)
	{
		if(key == null) return null;

		synchronized(aggregateCache)
		{
			SoftReference<DrivingAggregate> reference = aggregateCache.get(key);

			DrivingAggregate aggregate = reference == null ? null : reference.get();

			if(aggregate == null && orCreate)
			{
				aggregate = new DrivingAggregate(key);
				reference = new SoftReference<>(aggregate);

				aggregateCache.put(key, reference);

				// do not cache with 0 ID, associate the aggregate when the ID comes in
				if(aggregate.getId() > 0)
					keyByAggregateId.put(aggregate.getId(), key);
			}

			return aggregate;
		}
	}

	/**
	 * Send a request for a type of data about an aggregate.
	 * @param opcode Opcode to send
	 * @param aggregates Aggregates to inquire about
	 * @return The error from the API
	 */
	private VoyoError sendAggregateRequest(final int opcode, final DrivingAggregate... aggregates)
	{
		final ServerMessage request = new ServerMessage();

		request.appendMessageArray(aggregates.length);

		for(final DrivingAggregate aggregate : aggregates)
		{
			request.appendMessageArray(aggregate.getCombinedID());
			// Four bytes are written from the ID, whose upper 32 bits hold the interval type.
			request.appendFour(aggregate.getId());
		}

		request.addEscapeValue(144, opcode);

		MyLog.d("REQUEST!", "Sending request to server!");

		return api.routeMessage(request);
	}

	/**
	 * Gets a cached trip by ID.
	 * @param tripId ID to get
	 * @param orCreate Whether or not to load it from the database if it is not cached.
	 * @return Requested trip
	 */
	private TripInformation getCachedTrip(final long tripId, final boolean orCreate)
	{
		final SoftReference<TripInformation> reference;
		synchronized(tripCache)
		{
			reference = tripCache.get(tripId);
		}

		TripInformation trip = reference == null ? null : reference.get();

		if(trip == null && orCreate)
		{
			trip = database.getTripInformation(tripId);
			if (trip != null)
			{
				synchronized(tripCache)
				{
					tripCache.put(tripId, new SoftReference<>(trip));
				}
			}
		}

		return trip;
	}

	/**
	 * Checks whether the aggregate data stored in the manager is considered valid or not.
	 * @return Whether the last request has expired
	 */
	private boolean isAggregateStale()
	{
		// Data counts as stale when no request is recorded or the last one is over 30000 ms old;
		// elapsedRealtime is immune to wall-clock changes.
		return aggregateRequestTime == 0 || (SystemClock.elapsedRealtime() - aggregateRequestTime) > 30000;
	}

	/**
	 * Gets an aggregate key using an ID to fill in the details.
	 * @param aggregateId Aggregate ID to lookup
	 * @return The aggregate key
	 */
	private AggregateKey getAggregateKeyById(final Long aggregateId, final boolean orCreate)
	{
		AggregateKey id = keyByAggregateId.get(aggregateId);

		if(id == null && orCreate)
		{
			id = database.getAggregateIdentity(aggregateId);

			if(id != null)
			{
				keyByAggregateId.put(aggregateId, id);
			}
		}

		return id;
	}

	/**
	 * Checks whether the trip data stored in the manager is considered valid or not.
	 * @return Whether the last request has expired
	 */
	private boolean isTripStale()
	{
		return tripRequestTime == 0 || (SystemClock.elapsedRealtime() - tripRequestTime) > 30000;
	}

	/**
	 * Checks whether the point data stored in the manager is considered valid or not.
	 * @return Whether the last request has expired
	 */
	private boolean isPointStale()
	{
		return pointRequestTime == 0 || (SystemClock.elapsedRealtime() - pointRequestTime) > 30000;
	}

	/**
	 * Uses {@link SystemClock#elapsedRealtime()} to track data staleness locally
	 */
	private void markAggregateRequest()
	{
		aggregateRequestTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Uses {@link SystemClock#elapsedRealtime()} to track data staleness locally
	 */
	private void markTripRequest()
	{
		tripRequestTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Uses {@link SystemClock#elapsedRealtime()} to track data staleness locally
	 */
	private void markPointRequest()
	{
		pointRequestTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Sets the current user ID.
	 *
	 * @param newId new user ID
	 */
	synchronized void setUserId(final int newId)
	{
		if(userId != newId)
		{
			userId = newId;
		}
	}

	/**
	 * Remove a trip ID from every aggregate that knows about it.
	 *
	 * @param tripId ID to remove
	 */
	void removeTripFromAggregates(final long tripId)
	{
		for(final DrivingAggregate aggregate : getAllAggregates())
		{
			aggregate.removeTrip(tripId);
		}
	}

	/**
	 * Push alert information to the appropriate trip.
	 *
	 * @param toRoute alert information
	 */
	void routeAlert(final AlertInfo toRoute)
	{
		final long toRouteTrip = toRoute.getExpiry();

		// The alert's expiry value is used as its trip ID here; 0 and -1 mean no trip.
		if(toRouteTrip == 0 || toRouteTrip == -1)
		{
			MyLog.v(logTag, "Alert " + toRoute.getId() + " has no trip ID to update");

			return;
		}

		final TripInformation recipient = getCachedTrip(toRouteTrip, false);

		if(recipient != null)
		{
			recipient.addAlert(toRoute);
		}
	}

	/**
	 * Push aggregate information to the appropriate cached aggregate.
	 *
	 * @param toRoute aggregate information
	 */
	void updateAggregate(final DrivingAggregate toRoute)
	{
		final AggregateKey key = toRoute.getKey();

		final DrivingAggregate old = getAggregateByKey(key, false);

		if(old != null)
		{
			MyLog.v(logTag, "Applying update to aggregate ID " + old.getId() + " with ID " + toRoute.getId());

			old.copyFrom(toRoute);

			synchronized(aggregateCache)
			{
				keyByAggregateId.put(toRoute.getId(), key);
			}
		}
	}

	/**
	 * Push location data to the appropriate trip.
	 *
	 * @param toRoute tracked location
	 */
	void routeLocation(final LocationCoordinate toRoute)
	{
		final TripInformation recipient = getCachedTrip(toRoute.getTripID(), false);

		if(recipient != null)
		{
			recipient.addPoint(toRoute);
		}
	}

	/**
	 * Route alerts to trips, and alert associations to aggregates.
	 *
	 * @param toRoute bundle containing alerts and associations
	 */
	void routeAlertBundle(final AlertListParser toRoute)
	{
		// Device and user associations are handled together; each alert is matched against every
		// association, so the work is alerts times associations.
		final ArrayList<AlertToAggregate> allAggregates = new ArrayList<>(toRoute.getAggregates());
		allAggregates.addAll(toRoute.getUserAggregates());

		for(final AlertInfo newAlert : toRoute.getAlerts())
		{
			final TripInformation inTrip = getCachedTrip(newAlert.getExpiry(), false);

			if(inTrip != null)
			{
				inTrip.addAlert(newAlert);
			}

			for(final AlertToAggregate alertToAggregate : allAggregates)
			{
				if(alertToAggregate.getTripId() != newAlert.getId()) continue;

				// Only aggregates whose ID is already mapped are updated; no database lookup is
				// made here.
				final DrivingAggregate inAggregate = getAggregateById(alertToAggregate.getAggregateKey(), false);

				if(inAggregate != null)
				{
					inAggregate.addAlert(newAlert);
				}
			}
		}
	}

	/**
	 * Routes the reference from an alert to a {@link DrivingRecord}
	 *
	 * @param reference object containing the IDs
	 */
	void attachAlertReference(final AlertToAggregate reference)
	{
		final AggregateKey aggKey = database.getAggregateIdentity(reference.getAggregateKey());

		String message = "Search came up empty!";

		if(aggKey != null)
		{
			final DrivingAggregate aggregate = getAggregateByKey(aggKey, false);
			message = "Aggregate came up empty!";

			if(aggregate != null)
			{
				final AlertInfo alert = database.getAlert(reference.getTripId());
				message = "Alert came up empty!";

				if(alert != null)
				{
					aggregate.addAlert(alert);

					return;
				}
			}
		}

		MyLog.v(logTag, message);
	}

	/**
	 * Route location data to the appropriate trip.
	 *
	 * @param toRoute list of locations
	 */
	void routeTripPoints(final PointBundle toRoute)
	{
		final TripInformation forTrip = getCachedTrip(toRoute.getTripId(), false);

		if(forTrip != null)
		{
			forTrip.setPath(toRoute);
		}
	}

	/**
	 * Route trip associations to aggregates
	 *
	 * @param toRoute trips with associations
	 */
	void routeAggregateTrips(final TripBundle toRoute)
	{
		final ArrayList<TripAggregate> tripAggregates = new ArrayList<>(toRoute.getTripAggregates());
		tripAggregates.addAll(toRoute.getUserAggregates());

		for(final TripAggregate tripAggregate : tripAggregates)
		{
			final long aggregateId = tripAggregate.getAggregateKey();
			final long tripId = tripAggregate.getTripId();

			final DrivingAggregate parent = getAggregateById(aggregateId, false);

			if(parent != null)
			{
				MyLog.v(logTag, "Adding trip: " + tripId + " to aggregate: " + aggregateId);

				parent.addTrip(tripId);
			}
		}
	}

	/**
	 * Update a {@link TripInformation} with data from a trip that completed
	 *
	 * @param data data with which to update the trip
	 */
	void routeTripUpdate(final CompletedTrip data)
	{
		final TripInformation trip = getCachedTrip(data.getId(), false);

		if(trip != null)
		{
			trip.updateEndInfo(data);
		}
	}

	/**
	 * Updates a trip with the data from the {@link PendingTrip}
	 *
	 * @param data    the data with which to update the {@link TripInformation}
	 * @param forward true: forward to aggregates, if any
	 */
	void routeTripTotals(final PendingTrip data, final boolean forward)
	{
		final TripInformation trip = getCachedTrip(data.getId(), false);

		if(trip != null)
		{
			trip.updateTotals(data, forward);
		}
	}

	/**
	 * Adds a trip to its corresponding aggregate
	 *
	 * @param data link between a trip and an aggregate
	 */
	void routeAggregateTrip(final TripAggregate data)
	{
		final AggregateKey id = database.getAggregateIdentity(data.getAggregateKey());

		if (id == null) return;

		final DrivingAggregate aggregate = getAggregateByKey(id, false);

		if (aggregate == null) return;

		aggregate.addTrip(data.getTripId());
	}

	/**
	 * Removes an alert from every object that knows about it.
	 *
	 * @param alertId ID of alert to remove
	 */
	void removeAlertFromAll(final int alertId)
	{
		for(final DrivingAggregate aggregate : getAllAggregates())
		{
			aggregate.removeAlert(alertId);
		}

		for(final TripInformation trip : getAllTrips())
		{
			trip.removeAlert(alertId);
		}
	}

	/**
	 * Caches the relationship between an aggregate's ID and its {@link AggregateKey}
	 * @param driven Aggregate to cache
	 */
	void cacheAggregateKey(final DrivingAggregate driven)
	{
		if(driven.getId() > 0)
		{
			final AggregateKey key = driven.getKey();

			synchronized(aggregateCache)
			{
				keyByAggregateId.put(driven.getId(), key);
			}
		}
	}

	/**
	 * Sends message to server to delete alert.
	 *
	 * @param alert    alert to delete
	 * @param callback callback for success or error
	 */
	public void deleteAlert(final AlertInfo alert, final VoyoErrorCallback callback)
	{
		final ServerMessage message = alert.buildIdMessage();
		api.sendRequestOrFail(message, callback, 5000);
	}

	/**
	 * Sends message to server to delete all alerts of a given date.
	 *
	 * @param date     Date of alerts to delete
	 * @param callback callback for success or error
	 */
	public void deleteAllAlerts(final String date, final VoyoErrorCallback callback)
	{
		final ServerMessage message = AlertInfo.buildMessageString(date);
		api.sendRequestOrFail(message, callback, 15000);
	}

	/**
	 * Sends message to server to delete all trips of a given date.
	 *
	 * @param date     Date of trips to delete
	 * @param callback callback for success or error
	 */
	public void deleteAllTrips(final String date, final VoyoErrorCallback callback)
	{
		final ServerMessage message = TripInformation.buildStringMessage(date);
		api.sendRequestOrFail(message, callback, 15000);
	}

	/**
	 * Sends message to server to delete a trip.
	 *
	 * @param trip     trip to delete
	 * @param callback callback on success or error
	 */
	public void deleteTrip(final TripInformation trip, final VoyoErrorCallback callback)
	{

		final ServerMessage message = trip.buildTripIdMessage();
		api.sendRequestOrFail(message, callback, 5000);
	}

	/**
	 * Gets an aggregate for the date range, creating it if it is not cached.
	 *
	 * @param creator   Owner of the data (device or user)
	 * @param startDate UNIX second timestamp for the starting time
	 * @param interval  Aggregate type
	 * @return Aggregate for the date range
	 */
	public DrivingAggregate getAggregateForDateRange(final BasicIdentifier creator, final long startDate, final AggregateType interval)
	{
		// Uses the current user ID set by setUserId, so the same creator and date under another
		// user gives a different aggregate.
		final AggregateKey key = new AggregateKey(userId, creator, startDate, interval);

		MyLog.v("AGGTEST", "Search: " + key);

		final DrivingAggregate aggregate = getAggregateByKey(key, true);

		MyLog.v("AGGTEST", "Return: " + aggregate);

		return aggregate;
	}

	/**
	 * Gets aggregate's alerts and requests a full update if it needs one
	 *
	 * @param aggregate aggregate for which to get alerts
	 * @return list of alerts in the aggregate
	 */
	public ArrayList<AlertInfo> getAlertsForAggregate(final DrivingAggregate aggregate)
	{
		final HashMap<Integer, AlertInfo> alerts = aggregate.getAlerts();

		// Goes to the database only when the loaded count differs from numAlerts, and to the
		// server only if it still differs, point data is stale and this aggregate was last asked
		// over 60 seconds ago.
		if(alerts.size() != aggregate.getNumAlerts())
		{
			database.loadAlertsByAggregate(aggregate.getId(), alerts);

			// Wall-clock milliseconds are used per aggregate here, unlike the elapsedRealtime
			// timers; with no earlier request the gap is measured from zero and is always old
			// enough.
			final long currentTime = new Date().getTime();
			final Long lastRequestTime = alertsRequestTimes.get(aggregate.getId());
			final Long elapsed = (lastRequestTime == null ? 0 : lastRequestTime);

			final Long timeSinceLastRequest = (currentTime - elapsed);
			final boolean oldEnough = timeSinceLastRequest > 60 * 1000;

			if(isPointStale() && (alerts.size() != aggregate.getNumAlerts()) && (oldEnough))
			{
				alertsRequestTimes.put(aggregate.getId(), currentTime);

				if(sendAggregateRequest(42, aggregate) == VoyoError.SUCCESS)
				{
					markPointRequest();
				}
			}
		}

		return new ArrayList<>(alerts.values());
	}

	/**
	 * Gets the alerts for a given trip. Also checks if a trip has valid alerts or not.
	 *
	 * @param data details about the trip
	 * @return List of alerts for the trip
	 */
	public ArrayList<AlertInfo> getAlertsForTrip(final TripInformation data)
	{
		final HashMap<Integer, AlertInfo> ret = data.getAlerts();

		// Alerts are reloaded for trips still in progress even when the count matches, since more
		// can arrive.
		if(!data.getCompleted() || ret.size() != data.getNumAlerts())
		{
			database.loadAlertsByTrip(data.getId(), ret);
		}

		return new ArrayList<>(ret.values());
	}

	/**
	 * Copies all aggregates currently in memory, and returns them in a collection
	 *
	 * @return A collection containing the aggregates that are in memory
	 */
	public synchronized Collection<DrivingAggregate> getAllAggregates()
	{
		synchronized(aggregateCache)
		{
			final ArrayList<DrivingAggregate> ret = new ArrayList<>(aggregateCache.size());

			for(final SoftReference<DrivingAggregate> reference : aggregateCache.values())
			{
				final DrivingAggregate ref = reference.get();

				if(ref != null)
				{
					ret.add(ref);
				}
			}

			return ret;
		}
	}

	/**
	 * Copies all trips currently in memory, and returns them in a collection
	 *
	 * @return A collection containing the trips that are in memory
	 */
	public synchronized Collection<TripInformation> getAllTrips()
	{
		synchronized(tripCache)
		{
			final ArrayList<TripInformation> ret = new ArrayList<>(tripCache.size());

			for(int index = 0; index < tripCache.size(); ++index)
			{
				final TripInformation ref = tripCache.valueAt(index).get();

				if(ref != null)
				{
					ret.add(ref);
				}
			}

			return ret;
		}
	}

	/**
	 * Gets a cached trip, or loads it from the database and caches it.
	 *
	 * @param tripId ID of trip to get
	 * @return TripInformation with the given trip ID, or null if it is neither cached nor in the database
	 */
	public TripInformation getTripByID(final long tripId)
	{
		return getCachedTrip(tripId, true);
	}

	/**
	 * Gets the trips for a given aggregate, and requests new data from the server if it deems it necessary.
	 *
	 * @param aggregate aggregate for which to get trips
	 * @return List of trips
	 */
	public List<TripInformation> getTripsForAggregate(final DrivingAggregate aggregate)
	{
		if(!aggregate.isTripsLoaded())
		{
			MyLog.v(logTag, "Loading trip IDs for aggregate " + aggregate.getId());

			aggregate.addTrips(database.getTripIdsForAggregate(aggregate.getId()));
		}

		final List<TripInformation> ret = loadTrips(aggregate.getTripIds());

		if(isAggregateStale() && ret.size() < aggregate.getNumTrips())
		{
			MyLog.v(logTag, String.format(Locale.US, "Requesting trips for aggregate %d. numTrips: %d, trips.size(): %d", aggregate.getId(), aggregate.getNumTrips(), ret.size()));

			if(sendAggregateRequest(50, aggregate) == VoyoError.SUCCESS)
			{
				markAggregateRequest();
			}
			else
			{
				MyLog.v(logTag, "Actually didn't request trips");
			}
		}

		if(isTripStale())
		{
			// Sized for every trip, but only the first requestIndex slots are filled; the rest
			// stay null.
			final Long[] tripRequests = new Long[ret.size()];
			int requestIndex = 0;

			for(final TripInformation trip : ret)
			{

				int pointCount = trip.getPointCount();

				// A zero in-memory count falls back to the stored point count before comparing
				// with the server's count.
				if (pointCount == 0)
				{
					pointCount = database.countPointsByTrip(trip.getId());
				}

				// request an update if we have different number of points than server does according to the server
				// and if the server actually has the trip finished currently
				if(trip.getCompleted() && trip.getNumPoints() != pointCount)
				{
					tripRequests[requestIndex++] = trip.getId();
				}
			}

			if(requestIndex > 0)
			{
				MyLog.v(logTag, "Requesting point bundles for " + requestIndex + " trips! List Size = " + ret.size());

				if(api.routeMessage(PointBundle.buildIdMessage(Arrays.copyOf(tripRequests, requestIndex))) == VoyoError.SUCCESS)
				{
					markTripRequest();
				}
			}
		}

		return ret;
	}
}
