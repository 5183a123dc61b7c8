package galsavan.voyolibrary;

class CompletedTrip extends TripInformation implements Visitable {

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeTripCompleted(this);
    }
}
