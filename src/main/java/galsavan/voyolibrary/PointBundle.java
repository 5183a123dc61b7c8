package galsavan.voyolibrary;

import android.util.SparseArray;

import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class PointBundle extends SparseArray<LocationCoordinate> implements Visitable {

    private long tripId;

    PointBundle(List<Integer> list){

        this.tripId = ParseHelper.multInt(0, 4, list);

        int heading = list.get(4);
        long gpsTime = ParseHelper.multLong(5, 8, list);
        int pointId = ParseHelper.multInt(13, 4, list);

        int numPts = ParseHelper.multInt(17, 2, list);
        int vectorPos = 19;
        for (int i = 0; i < numPts; i++) {
            LocationCoordinate point = new LocationCoordinate();
            point.setIndex(pointId);
            point.setTripID(this.tripId);

            point.setLatitude(ParseHelper.multFloat(vectorPos, 4, list) / 10000000.0f);
            vectorPos += 4;

            point.setLongitude(ParseHelper.multFloat(vectorPos, 4, list) / 10000000.0f);
            vectorPos += 4;

            if (i + 1 == numPts) {
                point.setHeading(heading);
                point.setGpsTime(gpsTime);
            }

            this.append(point.getIndex(), point);
            pointId++;
        }
    }

    static ServerMessage buildIdMessage(Long... pointBundleIds) {
        ServerMessage message = new ServerMessage();
        int count = 0;
        for(Long pointBundleId : pointBundleIds) {
            if(pointBundleId != null) {
                count++;
            }
        }
        message.appendMessageArray(count);

        for(Long pointBundleId : pointBundleIds) {
            if(pointBundleId != null) {
                message.appendFour(pointBundleId);
            }
        }

        message.addEscapeValue(144, 41);
        return message;
    }

    public long getTripId() {
        return tripId;
    }

    @Override
    public void accept(VoyoDatabase database) {
        database.storeTripPoints(this);
    }

    @Override
    public String toString() {
        return "PointBundle: tripID=" + tripId + ", points=" + this.size();
    }
}
