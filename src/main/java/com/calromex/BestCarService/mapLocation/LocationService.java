/*
 * A started service that follows the device's position during an active business trip and grows
 * the trip's route polyline from it. Each location update the listener gets becomes the trip
 * destination in static fields of Business_Trips_Activity and starts connectAsyncTask. That task
 * asks for a driving route from the stored trip start to that point, and its callback passes the
 * JSON to drawPath, which stores the route's final point in preferences and redraws the map if it
 * is visible. When a fix repeats the previous position exactly, a ten-minute CountDownTimerClass
 * starts, and on finishing it either stops the visible trip screen or posts a notification asking
 * whether the trip is over. onStartCommand must run before drawPath because it sets the static
 * mPrefsMgr.
 */
package com.calromex.BestCarService.mapLocation;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.calromex.BestCarService.Business_Trip_Track.Business_Trips_Activity;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.GPSTracker;
import com.calromex.BestCarService.inertfaces.DataCallBack;
import com.calromex.BestCarService.models.BusinessTTPolyLine;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.CureLiteApplication;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends Service  {

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 5; // 5 meters
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute
    private static String TAG = GPSTracker.class.getName();
    /**
     * Each onStartCommand refreshes these flags from LocationManager, and isGPSTrackingEnabled is
     * set when either provider is on.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean isGPSTrackingEnabled = false;
    double latitude;
    double longitude;
    int geocoderMaxResults = 1;
    protected LocationManager locationManager;
    /**
     * On the first start this stays null when neither GPS nor network is enabled, and a null or
     * empty value skips the update request in onStartCommand.
     */
    private String provider_info;

    String AreaName;

    /**
     * start_stop is true while a countdown runs for an unchanged position, so repeated identical
     * fixes do not restart the timer.
     */
    CountDownTimer countdowntimer;
    boolean start_stop;

    /**
     * The static drawPath writes through this, so it is usable only after onStartCommand has
     * assigned it; before that the write throws and drawPath's catch swallows it.
     */
    static PreferenceManager mPrefsMgr;

    /**
     * These start at 0.0, so the first real fix counts as movement unless it is exactly 0,0.
     */
    double lastLat, lastLong;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Nothing is tracked unless a business trip is active, and outside a trip any pending
            // countdown is cancelled and dropped.
            if(LoginDetails.isBTTActive()) {
                // Without network the fix is ignored completely: neither the destination nor the
                // timer state changes.
                if(CommonCheck.isNetworkAvailable(LocationService.this)) {

                    // connectAsyncTask reads these static fields as the route destination.
                    Business_Trips_Activity.mDesination_Latitude = location.getLatitude();
                    Business_Trips_Activity.mDestination_Longitude = location.getLongitude();

                    // Positions are compared with exact double equality, so even a tiny drift
                    // counts as movement and restarts tracking.
                    if (lastLat == location.getLatitude() && lastLong == location.getLongitude()) {
                        if (!start_stop) {
                            countdowntimer = null;
                            // 10 * 60 * 1000 = 600000 ms, ticking every 1000 ms, though the ticks
                            // are ignored.
                            countdowntimer = new CountDownTimerClass(10 * 60 * 1000, 1000);
                            countdowntimer.start();
                            start_stop = true;
                        }
                    } else {
                        // On movement the stop flag is cleared, any countdown is cancelled, the
                        // new position is remembered, and a fresh route request is started.
                        start_stop = false;

                        if (countdowntimer != null)
                            countdowntimer.cancel();

                        lastLat = location.getLatitude();
                        lastLong = location.getLongitude();

                        // The empty argument is only stored in the task's url field, and the
                        // request itself is built from LoginDetails and the static destination.
                        new LocationService.connectAsyncTask("").execute();
                    }
                }
            } else {
                if(countdowntimer != null) {
                    countdowntimer.cancel();
                    countdowntimer = null;
                }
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

    /**
     * Only the finish matters here: onTick does nothing, so the timer just fires once after its
     * full duration.
     */
    public class CountDownTimerClass extends CountDownTimer {

        CountDownTimerClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the next unchanged fix start a new countdown.
            start_stop = false;
            countdowntimer.cancel();

            if(LoginDetails.isBTTActive()) {

                // If the trip screen is showing, its context is cast to DataCallBack and told to
                // stop, and any exception, such as a failed cast, is swallowed.
                if (CureLiteApplication.isBusinessActivityVisible()) {
                    try {
                        DataCallBack listener = (DataCallBack) Business_Trips_Activity.mContext;
                        listener.stop();
                    } catch (Exception ex) {
                    }
                } else {
                    // If the trip screen is not showing, a notification is posted whose tap
                    // reopens Business_Trips_Activity with CLEAR_TOP, through a one-shot
                    // PendingIntent with request code 0.
                    Intent intent = new Intent(LocationService.this, Business_Trips_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(LocationService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    Uri sound_uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.septictank);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(LocationService.this)
                            .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp)
                            .setContentTitle(LoginDetails.getAPPNAME())
                            .setContentText("Is Trip Completed?")
                            .setSound(sound_uri)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                            .setContentIntent(pendingIntent);
                    notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

                    NotificationManager notificationManager = (NotificationManager) LocationService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Because the ID is fixed at 0, a later trip-completed notification replaces
                    // an earlier one that is still shown.
                    notificationManager.notify(/*ID of notification*/0, notificationBuilder.build());
                }
            }
        }

    }


    /**
     * Parses a directions-style JSON response and then rebuilds the static point list. The list is
     * reloaded from the saved BusinessTTPolyLine JSON, only the last decoded point of
     * routes[0].overview_polyline is appended, and the result is saved back. Example: 4 saved
     * points and a route that decodes to 20 points give a stored list of 5, whose last entry is
     * the route's end. Any parse failure aborts silently through the catch.
     */
    public static void drawPath(String result) {
        try {
            //Tranform the string into a json object
            final JSONObject json = new JSONObject(result);
            JSONArray routeArray = json.getJSONArray("routes");
            JSONObject routes = routeArray.getJSONObject(0);
            JSONArray newTempARr = routes.getJSONArray("legs");
            JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
            // The distance value is discarded, but a missing legs[0].distance still throws
            // JSONException and stops the whole update.
            newDisTimeOb.getJSONObject("distance");

            JSONObject overviewPolylines = routes.getJSONObject("overview_polyline");
            String encodedString = overviewPolylines.getString("points");


            Gson gson = new Gson();

            // The list is cleared and reloaded from the saved JSON, so memory matches storage
            // before the new point is appended.
            Business_Trips_Activity.mLat_lng_Array.clear();
            BusinessTTPolyLine temp = gson.fromJson(LoginDetails.getBusinessTrip_PolyLine(), BusinessTTPolyLine.class);
            if(temp != null && temp.bttpList != null && temp.bttpList.size() > 0) {
                Business_Trips_Activity.mLat_lng_Array.addAll(temp.bttpList);
            }

            List<LatLng> list = decodePoly(encodedString);
            if(list.size() > 0) Business_Trips_Activity.mLat_lng_Array.add(list.get(list.size() - 1));

            BusinessTTPolyLine businessTT = new BusinessTTPolyLine();
            // This is the same list object as the activity's static array, not a copy.
            businessTT.bttpList = Business_Trips_Activity.mLat_lng_Array;

            String dbObStr = gson.toJson(businessTT);
            mPrefsMgr.setString("BusinessTrip_PolyLine", "");
            mPrefsMgr.setString("BusinessTrip_PolyLine", dbObStr);

            // The saved list is redrawn only when the trip screen is visible, and otherwise it
            // waits in preferences.
            if(CureLiteApplication.isBusinessActivityVisible()) {
                Business_Trips_Activity.drawPolyline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast uses the trip activity's static context rather than the service.
     */
    static void show(String msg) {
        Toast toast = Toast.makeText(Business_Trips_Activity.mContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Decodes an encoded polyline into points. Each character minus 63 gives a 5-bit chunk, with
     * bit 0x20 marking that more chunks follow. Chunks are joined low bits first, the lowest bit
     * gives the sign, and the results are running deltas. An empty string gives an empty list,
     * while a truncated string throws StringIndexOutOfBoundsException.
     */
    private static List<LatLng> decodePoly(String encoded) {
        List poly = new ArrayList();
        int index=0, len = encoded.length();
        int lat=0, lng = 0;

        while(index<len){
            int b, shift=0, result=0;
            do{
                b = encoded.charAt(index++)-63;
                result |= (b & 0x1F)<<shift;
                shift+=5;
            }while(b>=0x20);
            // Odd values are negative: result 3 gives ~(1) = -2, and result 4 gives 2.
            int dlat = ((result&1)!=0? ~(result>>1) : (result>>1));
            lat +=dlat;
            shift=0;
            result=0;
            do{
                b = encoded.charAt(index++)-63;
                result |= (b&0x1F)<<shift;
                shift+=5;
            }while(b>=0x20);
            int dlng =((result&1)!=0? ~(result>>1): (result>>1));
            lng+=dlng;

            // The totals are in units of 1e-5 degrees, so for example lat 3850000 becomes 38.5.
            LatLng p = new LatLng((((double) lat/1E5)),(((double) lng/1E5)));
            poly.add(p);
        }
        return poly;
    }

    /**
     * doInBackground only enqueues a Retrofit call and returns "" at once. The real result arrives
     * later in the Retrofit callback, which calls drawPath, so onPostExecute never sees route
     * data.
     */
    private class connectAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        String url;
        connectAsyncTask(String urlPass){
            url = urlPass;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {

            try {
                // The origin and destination are sent as "lat,long" strings, with driving mode and
                // metric units.
                final   String START_LAT = LoginDetails.START_LAT();
                final String START_LONG = LoginDetails.START_LONG();

                CommonCheck.GetServicesUpgrade().googleJSON(START_LAT + "," + START_LONG,
                        Business_Trips_Activity.mDesination_Latitude + "," + Business_Trips_Activity.mDestination_Longitude,
                        "driving",
                        false,
                        true,
                        "metric",
                        "Y"
                ).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        // Only an HTTP 200 response with a non-null body is drawn, and every other
                        // response and any failure leave the route unchanged.
                        if(response.code() == 200) {
                            JsonElement response_obj_ = response.body();
                            if(response_obj_ != null) {
                                drawPath(response_obj_.toString());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Reverse-geocodes one address and returns "addressLine,countryName". It returns null when the
     * lookup throws or finds no address, because get(0) on an empty list throws and is caught.
     */
    private String getAreaName(double lat, double lng) {

        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses;
            addresses = gcd.getFromLocation(lat, lng, 1);
            Address returnAddress = addresses.get(0);
            String localityString = addresses.get(0).getAddressLine(0) + "\n" + addresses.get(0).getCountryName();

            localityString = localityString + "\n" + addresses.get(0).getCountryCode();
            localityString = localityString + "\n" + addresses.get(0).getAdminArea();
            localityString = localityString + "\n" + addresses.get(0).getPostalCode();
            localityString = localityString + "\n" + addresses.get(0).getSubAdminArea();
            localityString = localityString + "\n" + addresses.get(0).getLocality();
            localityString = localityString + "\n" + addresses.get(0).getSubThoroughfare();

            String AreaName = addresses.get(0).getAddressLine(0) + "," +
                    addresses.get(0).getCountryName();


            return AreaName;

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Assigns mPrefsMgr and chooses a provider, returning START_NOT_STICKY if both location
     * permissions are denied on API 23 or higher. Otherwise it re-registers the listener and
     * returns START_STICKY, so the system restarts the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LocationManager locService = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mPrefsMgr = PreferenceManager.getInstance();

        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        isGPSEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        isNetworkEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled) {
            isGPSTrackingEnabled = true;
            provider_info = LocationManager.GPS_PROVIDER;
        } else if (isNetworkEnabled) {
            isGPSTrackingEnabled = true;
            provider_info = LocationManager.NETWORK_PROVIDER;
        }

        if (Build.VERSION.SDK_INT >= 23 &&
                checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return START_NOT_STICKY;
        }

        // The old registration is removed first, so repeated starts never leave the listener
        // registered twice.
        locManager.removeUpdates(locationListener);

        if(!(provider_info==null || provider_info.isEmpty())) {
            // Updates come every 3 seconds with no minimum distance, from the network provider
            // while it is on, else from GPS, which needs fine location; this happens only when GPS
            // or network is enabled.
            if (isNetworkEnabled || checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locManager.requestLocationUpdates(
                        isNetworkEnabled ? LocationManager.NETWORK_PROVIDER : provider_info,
                        3000,
                        0,
                        locationListener);
            }
        }

        return START_STICKY;
    }


    @Override
    public void onDestroy(){
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);



        if (Build.VERSION.SDK_INT >= 23 &&
                checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
        // The listener is unregistered so no updates reach a destroyed service.
        locManager.removeUpdates(locationListener);
        locationListener = null;

    }

}
