/*
 * Base class for driving records: it holds the shared totals, start and end times in seconds, and
 * a map of alerts keyed by alert ID. It notifies listeners with an integer event code whenever
 * totals or alerts change. numAlerts is a total count, and the map may hold only some of those
 * alerts; the alert methods keep numAlerts at least as large as the map.
 */
package galsavan.voyolibrary;

import java.util.Date;
import java.util.HashMap;

import galsavan.voyolibrary.Helpers.MyLog;

public abstract class DrivingRecord<T extends DrivingRecord> extends VoyoNotifier<T, Integer>
{
	/**
	 * Event codes sent as notification meta, from 10 to 18, apart from the 0 the constructor
	 * sends.
	 */
	public static int TRIP_POINTS_ADDED = 10;
	public static int TOTALS_UPDATED = 11;
	public static int ALERT_ADDED = 12;
	public static int TRIP_ADDED = 13;
	public static int TRIP_REMOVED = 14;
	public static int ALERT_REMOVED = 15;
	public static int DOES_NOT_EXIST = 16;
	public static int PRIVILEGE_LEVEL_LOW = 17;
	public static int PASSWORD_INVALID = 18;

	long id;

	private final HashMap<Integer, AlertInfo> alerts = new HashMap<>();

	double co2Saved = 0;
	double fuelEconomy = 0;
	double fuelSaved = 0;
	double fuelUsed = 0;
	double distanceDriven = 0;
	int numAlerts = 0;
	int idleTimeSaved = 0;
	int stoppedTime = 0;
	int timeDriven = 0;


    public long getStartTime()
    {
        return startTime;
    }


    public long getEndTime()
    {
        return endTime;
    }

	long startTime;
	long endTime;


	public int getTimeDriven()
	{
		return timeDriven;
	}

	public double getDistanceDriven()
	{
		return distanceDriven;
	}

	public double getFuelUsed()
	{
		return fuelUsed;
	}

	public double getFuelEconomy()
	{
		return fuelEconomy;
	}

	public int getStoppedTime()
	{
		return stoppedTime;
	}

	public int getIdleTimeSaved()
	{
		return idleTimeSaved;
	}

	public double getFuelSaved()
	{
		return fuelSaved;
	}

	public double getCo2Saved()
	{
		return co2Saved;
	}

	public int getNumAlerts()
	{
		return numAlerts;
	}

	public Date getBeginDate()
	{
		// startTime holds seconds, and multiplying by 1000 gives milliseconds, so 1000 maps to
		// 1,000,000 ms.
		return new Date(startTime * 1000);
	}

	public Date getEndDate()
	{
		return new Date(endTime * 1000);
	}

	public long getId()
	{
		return id;
	}

	DrivingRecord()
	{
		// Sends meta 0 at construction, before any subclass field initializers or constructor
		// bodies have run.
		notifyWithMeta(0);
	}

	/**
	 * numAlerts is lowered by one only when something was actually removed.
	 */
	AlertInfo removeAlert(final Integer alertId)
	{
		final AlertInfo ret = alerts.remove(alertId);

		if(ret != null)
		{
			final int size = alerts.size();
			// Lowers the total by one but never below the alerts still held: 5 with 2 left gives
			// 4, and 1 with 2 left gives 2.
			final int newTotal = Math.max(numAlerts - 1, size);
			MyLog.v("AGGTEST", "Changing Total Number of Alerts from " + numAlerts + " to " + newTotal + "!");
			numAlerts = newTotal;

			notifyWithMeta(ALERT_REMOVED);
		}

		return ret;
    }

	/**
	 * Overwrites the ID, every total and both times, then sends a single TOTALS_UPDATED; the alert
	 * map is left untouched.
	 */
	void updateTotals(final long id, final int timeDriven, final double distanceDriven, final double fuelUsed, final double fuelEconomy, final int stoppedTime, final int idleTimeSaved, final double fuelSaved, final double co2Saved, final long startTime, final long endTime, final int numAlerts)
	{
		this.id = id;

		this.timeDriven = timeDriven;
		this.distanceDriven = distanceDriven;
		this.fuelUsed = fuelUsed;
		this.fuelEconomy = fuelEconomy;
		this.stoppedTime = stoppedTime;
		this.idleTimeSaved = idleTimeSaved;
		this.fuelSaved = fuelSaved;
		this.co2Saved = co2Saved;
		this.numAlerts = numAlerts;

		this.startTime = startTime;
		this.endTime = endTime;

		notifyWithMeta(TOTALS_UPDATED);
	}

	void addAlert(final AlertInfo toAdd)
	{
		// An alert whose ID is already present replaces the old entry without growing the map.
		alerts.put(toAdd.getId(), toAdd);

		MyLog.v("AGGTEST", "Notify of new ALERT! Previous size " + numAlerts + " vs old size " + alerts.size());

		// The total is only ever raised, up to the map size: 10 with 3 held stays 10, and 0 with 1
		// held becomes 1.
		if(numAlerts < alerts.size())
		{
			numAlerts = alerts.size();
		}

		notifyWithMeta(ALERT_ADDED);
	}

	/**
	 * Returns the map, not a copy of it, so be careful
	 *
	 * @return the hashmap, not a copy of it
	 */
	HashMap<Integer, AlertInfo> getAlerts()
	{
		return alerts;
	}
}
