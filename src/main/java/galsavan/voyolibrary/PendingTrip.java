package galsavan.voyolibrary;

class PendingTrip extends TripInformation implements Visitable {

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeTripUpdate(this);
    }
}
