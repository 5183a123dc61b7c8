package galsavan.voyolibrary;

import android.util.SparseArray;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;

class TripBundle implements Visitable {
    private final String TAG = TripBundle.class.getSimpleName();

    private final ArrayList<TripInformation> trips;
    private final ArrayList<TripAggregate> tripAggregates;
    private final ArrayList<TripAggregate> userAggregates;

    TripBundle(ArrayList<Integer> tripList) {
        int numTrips = tripList.get(0);
        MyLog.v(TAG, "Creating TripBundle of " + numTrips + " trips");

        int vectorPos = 1;
        this.trips = new ArrayList<>(numTrips);
        this.tripAggregates = new ArrayList<>(numTrips * 5);
        this.userAggregates = new ArrayList<>(numTrips * 5);

        for (int i = 0; i < numTrips; i++) {
            TripInformation trip = new TripInformation();

            long tripId = ParseHelper.multLong(vectorPos, 4, tripList);
            vectorPos += 4;

            long startTime = ParseHelper.multLong(vectorPos, 8, tripList);
            vectorPos += 8;

            int tripLength = ParseHelper.multInt(vectorPos, 4, tripList);
            vectorPos += 4;

            int tripDuration = ParseHelper.multInt(vectorPos, 4, tripList);
            vectorPos += 4;

            double distance = ParseHelper.multFloat(vectorPos, 4, tripList) / 1000.0f;
            vectorPos += 4;

            double maxSpeed = ParseHelper.multFloat(vectorPos, 4, tripList) / 10000.0f;

            double avgSpeed = 0.0;
            if(maxSpeed != 0.0) {
                avgSpeed = distance / maxSpeed;
            }
            vectorPos += 4;

            int startOdom = ParseHelper.multInt(vectorPos, 4, tripList);
            vectorPos += 4;

            int endOdom = ParseHelper.multInt(vectorPos, 4, tripList);
            vectorPos += 4;

            double maxTemp = ParseHelper.multFloat(vectorPos, 4, tripList) / 10000.0f;
            vectorPos += 4;

            double minTemp = ParseHelper.multFloat(vectorPos, 4, tripList) / 10000.0f;
            vectorPos += 4;

            int numAlerts = ParseHelper.multInt(vectorPos, 2, tripList);
            vectorPos += 2;

            long endTime = ParseHelper.multLong(vectorPos, 8, tripList);
            vectorPos += 8;

            int isTripActive = tripList.get(vectorPos);
            boolean activity = true;
            if (isTripActive == 1) {
                activity = false;
            }
            vectorPos++;

            int tripCommands = ParseHelper.multInt(vectorPos, 2, tripList);
            vectorPos += 2;

            int noAlerts = tripList.get(vectorPos);
            boolean alerts = false;
            if (noAlerts == 1) {
                alerts = true;
            }
            vectorPos++;

            long keyId = 64;
            for (int j = 0; j < 5; j++) {
                long key = ParseHelper.multInt(vectorPos, 4, tripList);
                vectorPos += 4;
                int value = ParseHelper.multInt(vectorPos, 4, tripList);
                vectorPos += 4;
                tripAggregates.add(new TripAggregate(tripId, keyId, key, value));
                keyId++;
            }

            int numUsers = tripList.get(vectorPos);
            vectorPos += 1;

            // prepare to add more user agg objects
            this.userAggregates.ensureCapacity(5 * numUsers);
            ArrayList<VoyoUser> users = new ArrayList<>(numUsers);
            SparseArray<Permission> permsCache = new SparseArray<>(numUsers);
            int currentDriverId = 0;

            for (int j = 0; j < numUsers; j++) {
                int userId = ParseHelper.multInt(vectorPos, 4, tripList);
                vectorPos += 4;

                users.add(VoyoUser.getOrCreate(userId));

                int permAndDrive = tripList.get(vectorPos);
                vectorPos++;

                int perm = ParseHelper.selectLastFourBits(permAndDrive);
                int drive = ParseHelper.selectFirstFourBits(permAndDrive);

                permsCache.put(userId, Permission.fromInt(perm));
                if (drive == 1) {
                    currentDriverId = userId;
                }

                long keyId2 = 0;
                for (int k = 0; k < 5; k++) {
                    long key2 = ParseHelper.multInt(vectorPos, 4, tripList);
                    vectorPos += 4;

                    int value2 = ParseHelper.multInt(vectorPos, 4, tripList);
                    vectorPos += 4;

                    if (key2 >= 0 && value2 >= 0) {
                        userAggregates.add(new TripAggregate(tripId, keyId2, key2, value2));
                    }

                    keyId2++;
                }
            }

            trip.updateAllWithUser(
                    tripId,
                    tripDuration,
                    distance,
                    maxSpeed,
                    avgSpeed,
                    startOdom,
                    endOdom,
                    maxTemp,
                    minTemp,
                    startTime,
                    endTime,
                    tripCommands,
                    tripLength,
                    numAlerts,
                    activity,
                    alerts,
                    currentDriverId
            );
            trip.setConnectedUsers(users);
            trip.setPermissions(permsCache);
            trips.add(trip);
        }
    }

    ArrayList<TripInformation> getTrips() {
        return this.trips;
    }

    @Override
    public void accept(VoyoDatabase visitor) {
        visitor.storeTripBundle(this);
    }

    ArrayList<TripAggregate> getTripAggregates() {
        return this.tripAggregates;
    }

    ArrayList<TripAggregate> getUserAggregates() {
        return this.userAggregates;
    }
}
