package galsavan.voyolibrary;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Calendar;
import java.util.TimeZone;

import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerConnect;
import galsavan.voyolibrary.Server.ServerMessage;

class GpsLocationThread extends Thread {
    private final String tag = GpsLocationThread.class.getSimpleName();

    private Looper looper;

    private LocationListener locationListener;

    private final ServerConnect serverConnection;
    private final LocationManager locationManager;

    GpsLocationThread(ServerConnect serverConnection) {
        super();
        MyLog.v(tag, "Starting Phone GPS process!");
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                ServerMessage message = createGpsMessage(location);
                MyLog.v(tag, "Sending Phone GPS to server!");
                MyLog.s(tag, "Sending Phone GPS " + location + " to server!");
                if(GpsLocationThread.this.serverConnection != null) {
                    GpsLocationThread.this.serverConnection.giveToWriter(message);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        this.serverConnection = serverConnection;
        this.locationManager = VoyoAPI.getInstance().getLocationManager();
    }

    private ServerMessage createGpsMessage(Location loc) {
        try {
            double lat;
            double lon;
            float speed;
            int altitude;
            float heading;
            float accuracy;
            int year;
            int month;
            int day;
            int hour;
            int min;
            int sec;

            Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            rightNow.setTimeInMillis(loc.getTime());

            day = rightNow.get(Calendar.DAY_OF_MONTH) & 0x1F;
            month = rightNow.get(Calendar.MONTH) + 1;
            year = rightNow.get(Calendar.YEAR) - 2000;
            hour  = rightNow.get(Calendar.HOUR_OF_DAY);
            min   = rightNow.get(Calendar.MINUTE);
            sec   = rightNow.get(Calendar.SECOND);
            accuracy = loc.getAccuracy() * 10;
            lat = loc.getLatitude() * 1000000;
            lon = loc.getLongitude() * 1000000;
            speed = loc.getSpeed() / 1000;
            heading = loc.getBearing() * 2;
            altitude = (int) loc.getAltitude();

            ServerMessage message = new ServerMessage();
            message.appendOne(((month & 0x0E) >> 1) | (day << 3));
            message.appendOne(((hour & 0x10) >> 4) | ((month & 0x01) << 7) | ((year & 0x3F) << 1));
            message.appendOne(((hour & 0x0F) << 4) | ((min & 0x3C) >> 2));
            message.appendOne((sec & 0x3F) | ((min & 0x03) << 6));

            if (accuracy > 254.0) {
                accuracy = 254;
            }
            message.appendOne((int)accuracy);
            message.appendFour((long)lat);
            message.appendFour((long)lon);
            message.appendOne((int)speed);
            message.appendOne((int)heading);
            message.appendTwo(altitude);

            message.appendOne(0xC0);
            message.addEscapeValue(128, 1);
            return message;
        } catch (Exception e) {
            MyLog.e(tag, "WTF!!! createGPSMessage failed:", e);
            return null;
        }
    }


    private boolean requestUpdates() {
        try {
            Criteria criteria = new Criteria();
            criteria.setHorizontalAccuracy(VoyoAPI.getLocationAccuracy());
            criteria.setVerticalAccuracy(VoyoAPI.getLocationAccuracy());
            criteria.setSpeedAccuracy(VoyoAPI.getLocationAccuracy());
            criteria.setBearingAccuracy(VoyoAPI.getLocationAccuracy());
            criteria.setPowerRequirement(VoyoAPI.getLocationPower());
            locationManager.requestLocationUpdates(VoyoAPI.getLocationMinTime(), 0.0f, criteria,
                    locationListener, looper);

            MyLog.v(tag, "LocationManager is requesting location updates!");
            MyLog.s(tag, "LocationManager is requesting location updates!");
            return true;
        } catch (SecurityException e) {
            MyLog.v(tag, "requestLocationUpdates threw SecurityException. Must not have GPS permission yet.");
            return false;
        }
    }

    void stopUpdates() {
        MyLog.v(tag, "Remove Location Listener and quit looper!");
        MyLog.s(tag, "Remove Location Listener and quit looper!");
        locationManager.removeUpdates(locationListener);
        looper.quitSafely();
    }


    @Override
    public void run() {
        Looper.prepare();
        looper = Looper.myLooper();

        this.requestUpdates();
        Looper.loop();
    }
}
