package galsavan.voyolibrary;

import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;

class TripAggregate implements Visitable {
    private long tripId;
    private long aggregateKey;
    private long aggregateType;
    private int value;

    TripAggregate(long tripId, long tripAggregateType, long agg, int aggValue) {
        this.tripId = tripId;
        this.aggregateType = tripAggregateType;
        aggregateKey = aggregateType << 32;
        aggregateKey = aggregateKey + agg;
        value = aggValue;
    }

    TripAggregate(List<Integer> inMsg) {
        this.tripId = ParseHelper.multInt(0, 4, inMsg);
        this.aggregateType = inMsg.get(4);
        aggregateKey = aggregateType << 32;
        aggregateKey = aggregateKey + ParseHelper.multInt(5, 4, inMsg);
        value = ParseHelper.multInt(9, 4, inMsg);
    }

    long getAggregateKey() {
        return this.aggregateKey;
    }

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeTripToAggregate(this);
        VoyoAPI.getInstance().onSensorReading(this);
    }

    long getTripId() {
        return tripId;
    }

    int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "TripToAggregate {trip=" + this.tripId + ", agg=" + this.aggregateKey + "}";
    }
}
