package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Business_Trip_Track.Business_Trips_Activity;
import com.calromex.BestCarService.activity.ChooseBusinessTripTrackerActivity;
import com.calromex.BestCarService.mapLocation.LocationService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {
    private ShopApiServer server;
    private ShadowLocationManager gps;
    private final List<PolylineOptions> lines = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(40.0, -75.0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The map host: a map whose drawing keeps the lines the app puts on it. */
    private Object host(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("addPolyline")) {
                lines.add((PolylineOptions) args[0]);
            } else if (method.getName().equals("clear")) {
                lines.clear();
            }
            Class<?> result = method.getReturnType();
            if (result == CameraPosition.class) {
                return CameraPosition.fromLatLngZoom(new LatLng(40, -75), 14);
            }
            return result.isInterface() ? host(result) : result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        });
    }

    /** The host's next location fix, 3 s after the last one (the app asks for one every 3 s), and the route point it adds. */
    private void drive(double lat, double lng, int points) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gps.simulateLocation(fix(lat, lng));
        AppHost.until(() -> Business_Trips_Activity.mLat_lng_Array.size() == points);
    }

    @Test
    public void trackATrip() throws Exception {
        Business_Trips_Activity trips = (Business_Trips_Activity) FuelTest.tool("BUSTRK", Business_Trips_Activity.class);
        trips.onMapReady(new GoogleMap((IGoogleMapDelegate) host(IGoogleMapDelegate.class)));
        System.out.println("== trips " + AppHost.screen(trips));
        trips.findViewById(R.id.toggle).performClick();
        Activity chooser = AppHost.next(ChooseBusinessTripTrackerActivity.class);
        RecyclerView vehicles = chooser.findViewById(R.id.vehiclelist);
        AppHost.until(() -> vehicles.getChildCount() > 0);
        System.out.println("== chooser " + AppHost.screen(chooser));
        vehicles.getChildAt(0).findViewById(R.id.parent_child).performClick();
        shadowOf(trips).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppHost.until(() -> server.list("trips").size() == 1);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        System.out.println("== trips " + AppHost.screen(trips) + server.list("trips"));
        drive(40.01, -75.0, 1);
        drive(40.02, -75.01, 2);
        System.out.println("== lines " + lines.get(0).getPoints());
        trips.findViewById(R.id.toggle).performClick();
        AppHost.until(() -> server.list("trips").get(0).getAsJsonObject().has("EndLatLong"));
        System.out.println("== trips " + AppHost.screen(trips) + server.list("trips"));
    }
}
