package galsavan.voyolibrary;

import java.util.ArrayList;

/**
 * <b>Class: AlertToAggregate</b><br/><br/>
 * Builds upon {@link TripAggregate}. Links an {@link AlertInfo} to a
 * {@link TripAggregate} entry.<br/><br/>
 */
class AlertToAggregate extends TripAggregate {

    /**
     * <b>Params</b>: 3 <code>longs</code> and an <code>int</code><br/><br/>
     * Constructor to store the given values into this object. This uses the
     * same super constructor from {@link TripAggregate} as it shares the same
     * parameters with that class.<br/>
     *<br/>
     * @param trip the value for the {@link Table#TR} entity
     * @param aggregationIndex the value for the {@link Table#AG} entity
     * @param timestamp the value for the {@link Table#TI} entity
     * @param aggregationValue the value for the {@link Table#VL} entity
     */
    AlertToAggregate(long trip, long aggregationIndex, long timestamp, int aggregationValue) {
        // The alert's ID is stored in the trip field, which is why toString prints getTripId() as
        // alert.
        super(trip, aggregationIndex, timestamp, aggregationValue);
    }


    /**
     * Constructor that takes an entire list as a parameter.<br/>
     *
     * @param list the data recieved as a list of ints that pertains to this class.
     */
    AlertToAggregate(ArrayList<Integer> list) {
        super(list);
    }

    /**
     * Visitable implementation that calls the database's method to store this data.<br/><br/>
     * <p>
     * In addition to the implementation above, this also calls {@link VoyoAPI}'s event handler
     * to notify listeners of a new storage event.
     *
     * @param database the database to visit
     */
    @Override
    public void accept(VoyoDatabase database) {
        // The entry is stored before listeners are notified, so a listener that queries the
        // database sees it.
        database.storeAlertToAggregate(this);
        VoyoAPI.getInstance().onTripEvent(this);
    }

    @Override
    public String toString() {
        // The key in this output is the aggregation index passed to the constructor, for example
        // 64 to 68 for primary entries.
        return "AlertToAggregate {alert=" + getTripId() + ", agg=" + getAggregateKey() + "}";
    }
}
