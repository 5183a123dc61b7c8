package galsavan.voyolibrary;

class ActiveTrip extends TripInformation implements Visitable {

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeTripStart(this);
    }
}
