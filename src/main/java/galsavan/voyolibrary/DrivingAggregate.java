/*
 * Holds the driving totals for one period of one device or user, and tracks which trips and alerts
 * belong to that period. An instance is either parsed from a server list or built from an
 * AggregateKey as a blank placeholder. A placeholder puts updateListener at the front of the
 * database queue, which fills it from the database or else sends a server request. Changes come
 * through updateTotals, copyFrom and the trip methods, and each one notifies listeners with a
 * DrivingRecord event code. saveListener stores the aggregate and then hands it to the API.
 */
package galsavan.voyolibrary;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;

public class DrivingAggregate extends DrivingRecord<DrivingAggregate>
{
	private static final String logTag = DrivingAggregate.class.getSimpleName();

	/**
	 * Trip IDs known to belong here; their count can differ from numTrips, which comes from the
	 * server totals.
	 */
	private final HashSet<Long> tripIds = new HashSet<>();

	/**
	 * Stays true until real totals arrive through the parsing constructor, updateTotals, or
	 * copyFrom from a non-blank aggregate.
	 */
	private boolean blank = true;

	/**
	 * Set only by addTrips; DrivingRecordManager.getTripsForAggregate checks it so trip IDs are
	 * read from the database once.
	 */
	private boolean tripsLoaded = false;

	private final AggregateKey key;

	/**
	 * Runs on the database queue for key-built aggregates. On a database hit it caches the
	 * ID-to-key mapping so lookups by ID find this instance; on a miss it sends the key to the
	 * server as a request.
	 */
	private Visitable updateListener = new Visitable()
	{
		@Override
		public void accept(final VoyoDatabase database)
		{
			if(database.loadAggregate(DrivingAggregate.this))
			{
				VoyoAPI.getInstance().getDrivingRecordManager().cacheAggregateKey(DrivingAggregate.this);
			}
			else
			{
				// get from server?
				MyLog.v(logTag, "Not found in database, querying server. " + key);

				VoyoAPI.getInstance().routeMessage(key.toServerMessage());
			}
		}
	};

	/**
	 * Stores this aggregate, then reports it to the API; toString returns the aggregate's own
	 * text.
	 */
	Visitable saveListener = new Visitable()
	{
		@Override
		public String toString()
		{
			return DrivingAggregate.this.toString();
		}

		@Override
		public void accept(final VoyoDatabase database)
		{
			database.storeAggregate(DrivingAggregate.this);

			VoyoAPI.getInstance().onDrivingAggregate(DrivingAggregate.this);
		}
	};

	/**
	 * Reads fields at fixed element offsets: element 0 is the interval type, followed by fields of
	 * 8 elements (times) or 4 elements, ending with the user ID at 61.
	 */
	DrivingAggregate(List<Integer> data)
	{
		final int intervalType = data.get(0);
		long interval = intervalType;

		aggregateType = AggregateType.fromID(interval);
		creatorType = IdentifierType.fromAggregateTypeID(intervalType);

		// Packs the interval type into the upper 32 bits, so type 3 with a parsed value of 100
		// gives 3 * 2^32 + 100 = 12884901988.
		id = ParseHelper.multInt(1, 4, data) + (interval << 32);

		startTime = ParseHelper.multLong(5, 8, data);
		endTime = ParseHelper.multLong(13, 8, data);

		creatorID = ParseHelper.multInt(21, 4, data);
		timeDriven = ParseHelper.multInt(25, 4, data);
		// Raw integers are scaled: distance by 1000 and fuel values by 10000, so a raw distance of
		// 50000 becomes 50.0.
		distanceDriven = ParseHelper.multFloat(29, 4, data) / 1000F;
		fuelUsed = ParseHelper.multFloat(33, 4, data) / 10000F;
		stoppedTime = ParseHelper.multInt(37, 4, data);
		idleTimeSaved = ParseHelper.multInt(41, 4, data);
		fuelSaved = ParseHelper.multFloat(45, 4, data) / 10000F;
		co2Saved = ParseHelper.multFloat(49, 4, data) / 10000F;
		numTrips = ParseHelper.multInt(53, 4, data);
		numAlerts = ParseHelper.multInt(57, 4, data);
		user_id = ParseHelper.multInt(61, 4, data);
		// Guarded against zero fuel: distance 50.0 over fuel 2.5 gives 20.0, and zero fuel gives
		// 0.
		fuelEconomy = fuelUsed != 0 ? distanceDriven / fuelUsed : 0;

		// The key type combines interval and creator type, the same value getCombinedID returns.
		key = new AggregateKey(user_id, creatorID, startTime, aggregateType.getID(creatorType));

		blank = false;
	}

	@SuppressWarnings("WeakerAccess")
	DrivingAggregate(AggregateKey key)
	{
		this.key = key;
		this.user_id = key.userId;
		this.creatorID = key.creatorId;
		this.creatorType = IdentifierType.fromAggregateTypeID(key.type);
		this.aggregateType = AggregateType.fromID(key.type);
		this.startTime = key.bottomTime;
		// Placed at the front of the database queue; until it runs, totals keep their defaults and
		// blank stays true.
		VoyoDatabase.getInstance().enqueueFirst(updateListener);
	}

	/**
	 * Sets all totals at once
	 */
	void updateTotals(final long id, final int timeDriven, final double distanceDriven, final double fuelUsed, final double fuelEconomy, final int stoppedTime, final int idleTimeSaved, final double fuelSaved, final double co2Saved, final long startTime, final long endTime, final int alerts, final int numTrips)
	{
		// numTrips is set here because the superclass method has no trip count; blank is cleared
		// before the superclass sends TOTALS_UPDATED, so listeners see a non-blank aggregate.
		this.numTrips = numTrips;
		blank = false;
		super.updateTotals(id, timeDriven, distanceDriven, fuelUsed, fuelEconomy, stoppedTime, idleTimeSaved, fuelSaved, co2Saved, startTime, endTime, alerts);
	}

	/**
	 * Adds trips to the copy in memory
	 *
	 * @param newIds add these IDs to the set
	 */
	void addTrips(final Iterable<Long> newIds)
	{
		// Marked loaded even when newIds is empty, so an aggregate with no stored trips is not
		// reloaded every time.
		tripsLoaded = true;

		boolean added = false;
		for(final Long id : newIds)
		{
			// add is evaluated first so the short-circuit OR never skips it; listeners get one
			// TRIP_ADDED however many IDs were new.
			added = tripIds.add(id) || added;
		}

		if(added)
			notifyWithMeta(TRIP_ADDED);
	}

	/**
	 * Removes a trip from the aggregate's set of stored trips, and decrements the number of trips in the aggregate
	 *
	 * @param toRemove trip ID to remove
	 */
	void removeTrip(final Long toRemove)
	{
		// Only a known ID changes anything; numTrips drops by one but not below zero, so 1 becomes
		// 0 and 0 stays 0.
		if(tripIds.remove(toRemove))
		{
			if(numTrips > 0)
			{
				--numTrips;
			}

			notifyWithMeta(TRIP_REMOVED);
		}
	}

	/**
	 * Copies the values from another aggregate
	 *
	 * @param other aggregate to copy from
	 */
	void copyFrom(final DrivingAggregate other)
	{
		// Copies totals and identity fields but leaves this instance's key, creatorType, trip IDs
		// and alerts as they are, so existing holders keep the same object and its listeners.
		aggregateType = other.aggregateType;
		id = other.id;

		startTime = other.startTime;
		endTime = other.endTime;

		creatorID = other.creatorID;
		timeDriven = other.timeDriven;
		distanceDriven = other.distanceDriven;
		fuelUsed = other.fuelUsed;
		stoppedTime = other.stoppedTime;
		idleTimeSaved = other.idleTimeSaved;
		fuelSaved = other.fuelSaved;
		stoppedTime = other.stoppedTime;
		idleTimeSaved = other.idleTimeSaved;
		co2Saved = other.co2Saved;
		numTrips = other.numTrips;
		numAlerts = other.numAlerts;
		user_id = other.user_id;
		fuelEconomy = other.fuelEconomy;
		// Taken from other, so copying from a blank aggregate makes this one blank again.
		blank = other.blank;

		notifyWithMeta(TOTALS_UPDATED);
	}

	boolean isTripsLoaded()
	{
		return tripsLoaded;
	}

	AggregateKey getKey()
	{
		return key;
	}

	void addTrip(final Long id)
	{
		// Unlike addTrips, this neither marks trips as loaded nor changes numTrips.
		if(tripIds.add(id))
		{
			notifyWithMeta(TRIP_ADDED);
		}
	}

	Set<Long> getTripIds()
	{
		// Returns a copy, so callers iterating it are unaffected by later adds or removals.
		return new HashSet<>(tripIds);
	}


	int getCombinedID()
	{
		return aggregateType.getID(creatorType);
	}



	/**
	 * Aggregate type
	 */
	private AggregateType aggregateType;

	/**
	 * Type of the aggregate owner (e.g. device, user)
	 */
	private IdentifierType creatorType;

	/**
	 * ID of the device or user
	 */
	private int creatorID;

	/**
	 * The number of trips in the aggregate
	 */
	private int numTrips;

	/**
	 * ID of the user whose data is contained in the aggregate, not necessarily the same as creatorID
	 */
	private int user_id;


	public AggregateType getAggregateType()
	{
		return aggregateType;
	}

	/**
	 * Gets the device or user object for this aggregate
	 *
	 * @return {@link VoyoDevice} or {@link VoyoUser} object for this aggregate
	 */
	public BasicIdentifier getCreator()
	{
		// Any creator type other than device or user logs a warning and falls through to return
		// null.
		switch(creatorType)
		{
			case DEVICE:
			{
				return VoyoDevice.getOrCreate(creatorID);
			}
			case USER:
			{
				return VoyoUser.getOrCreate(creatorID);
			}
			default:
			{
				MyLog.w(logTag, "WTF 325148765");
			}
		}

		return null;
	}

	public int getCreatorID()
	{
		return creatorID;
	}

	public IdentifierType getCreatorType()
	{
		return creatorType;
	}

	public int getNumTrips()
	{
		return numTrips;
	}

	public int getUser_id()
	{
		return user_id;
	}

	public boolean isBlank()
	{
		return blank;
	}

	@Override
	public String toString()
	{
		return "Aggregate {" +
				"id=" + id +
				", user_id=" + user_id +
				", creator=" + creatorType + " " + creatorID +
				", type=" + aggregateType +
				", startTime=" + startTime +
				", time=" + timeDriven +
				", distance=" + distanceDriven +
				", trips=" + numTrips +
				", alerts=" + numAlerts +
				", iHC=" + Integer.toHexString(System.identityHashCode(this)) +
				'}';
	}
}
