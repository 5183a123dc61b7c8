package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Business_Trip_Track.Business_Trips_Activity;
import com.calromex.BestCarService.Business_Trip_Track.List_Business_Trips;
import com.calromex.BestCarService.activity.ChooseBusinessTripTrackerActivity;
import com.calromex.BestCarService.mapLocation.LocationService;
import com.calromex.BestCarService.new_.helper.LoginDetails;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopapi.ShopApiServer;

/** Business trip tracker: track a trip on the map, cancel it, list trips by plate and date, e-mail the report. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {
    private ShopApiServer server;
    private ShadowLocationManager gps;
    private final List<PolylineOptions> lines = new ArrayList<>();
    private Business_Trips_Activity trips;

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

    /** The map host (Google Play services): a map that keeps the lines the app draws on it. */
    private Object map(Class<?> type) {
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
            return result.isInterface() ? map(result) : result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        });
    }

    /** Opens the trip tracker from the tools tab; the map comes up at the last known position. */
    private void open() throws Exception {
        trips = (Business_Trips_Activity) FuelTest.tool("BUSTRK", Business_Trips_Activity.class);
        trips.onMapReady(new GoogleMap((IGoogleMapDelegate) map(IGoogleMapDelegate.class)));
    }

    /** Starts a trip with the reason given: Start, the vehicle picked in the chooser; the location service then runs. */
    private JsonObject start(String reason) throws Exception {
        if (trips == null) {
            open();
        }
        ((EditText) trips.findViewById(R.id.ed_remarks)).setText(reason);
        Activity chooser = choose();
        shadowOf(trips).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppHost.waitUntil(LoginDetails::isBTTActive);
        AppHost.runServices();
        assertTrue(AppHost.screen(trips).containsAll(Arrays.asList("Stop", "Cancel")));
        return server.list("trips").get(0).getAsJsonObject();
    }

    /** Start, and the vehicle picked in the chooser, which then closes. */
    private Activity choose() throws Exception {
        trips.findViewById(R.id.toggle).performClick();
        Activity chooser = AppHost.next(ChooseBusinessTripTrackerActivity.class);
        RecyclerView vehicles = chooser.findViewById(R.id.vehiclelist);
        AppHost.waitUntil(() -> vehicles.getChildCount() == 1);
        vehicles.getChildAt(0).findViewById(R.id.parent_child).performClick();
        return chooser;
    }

    /** The host's next location fix, 3 s after the last one (the app asks for one every 3 s), and the route point it adds. */
    private void drive(double lat, double lng, int points) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gps.simulateLocation(fix(lat, lng));
        AppHost.waitUntil(() -> Business_Trips_Activity.mLat_lng_Array.size() == points);
    }

    @Test
    public void trackATrip() throws Exception {
        JsonObject trip = start("Client visit");
        assertEquals("40.0,-75.0 Client visit", trip.get("StartLatLong").getAsString() + " " + trip.get("BusinessTripReason").getAsString());
        drive(40.01, -75.0, 1);
        drive(40.02, -75.01, 2);
        assertEquals(Arrays.asList(new LatLng(40.01, -75.0), new LatLng(40.02, -75.01)), lines.get(0).getPoints());
        trips.findViewById(R.id.toggle).performClick();
        AppHost.waitUntil(() -> trip.has("EndLatLong"));
        assertEquals(0.87, trip.get("Distance").getAsDouble(), 0.001); // 1.401 km, in the shop's miles
        assertEquals("40.02,-75.01", trip.get("EndLatLong").getAsString());
        AppHost.waitUntil(() -> AppHost.screen(trips).contains("Start"));
    }

    @Test
    public void aTripIsTrackedWithTheNetworkLocationOff() throws Exception {
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start("");
        Location fix = fix(40.01, -75.0);
        fix.setProvider(LocationManager.GPS_PROVIDER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gps.simulateLocation(fix);
        AppHost.waitUntil(() -> Business_Trips_Activity.mLat_lng_Array.size() == 1);
    }

    @Test
    public void aTripIsTrackedWithoutALastKnownPositionAndWithThePermissionGivenLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        open();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppHost.nextStarted().getAction()); // the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        trips.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        JsonObject trip = start("");
        drive(40.01, -75.0, 1);
        trips.findViewById(R.id.toggle).performClick();
        AppHost.waitUntil(() -> trip.has("EndLatLong"));
        assertEquals("40.01,-75.0", trip.get("EndLatLong").getAsString());
    }

    @Test
    public void aTripTheShopDidNotGetLeavesStartAsItWas() throws Exception {
        open();
        Activity chooser = choose();
        server.stop();
        shadowOf(trips).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppHost.waitUntil(() -> ShadowToast.showedToast("Validationfailed"));
        assertTrue(AppHost.screen(trips).contains("Start"));
        assertEquals(View.INVISIBLE, trips.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void aRunningTripComesBackBeforeTheMapIsReady() throws Exception {
        start("");
        ReflectionHelpers.setStaticField(Business_Trips_Activity.class, "mGoogleMap", null); // a new process: no map yet
        trips = (Business_Trips_Activity) FuelTest.tool("BUSTRK", Business_Trips_Activity.class);
        AppHost.waitUntil(() -> AppHost.screen(trips).containsAll(Arrays.asList("Stop", "Cancel")));
    }

    @Test
    public void cancellingARunningTripDeletesIt() throws Exception {
        start("");
        trips.findViewById(R.id.cancel).performClick();
        AppHost.waitUntil(() -> server.list("trips").size() == 0);
        assertTrue(AppHost.screen(trips).contains("Start"));
        // and the trip's location tracking stops
        assertEquals(LocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** A second vehicle, and trips done earlier: ABC123 today, XYZ789 today and a month ago. */
    private void keptTrips() {
        JsonObject second = server.list("vehicles").get(0).getAsJsonObject().deepCopy();
        second.addProperty("CustomerVehicleSK", "3002");
        second.addProperty("LicencePlateNo", "XYZ789");
        server.list("vehicles").add(second);
        kept(0, LocalDate.now());
        kept(1, LocalDate.now());
        kept(1, LocalDate.now().minusMonths(1));
    }

    private void kept(int vehicle, LocalDate day) {
        JsonObject trip = server.list("vehicles").get(vehicle).getAsJsonObject().deepCopy();
        trip.addProperty("BusinessTripTrackerSK", server.nextKey("trips", "BusinessTripTrackerSK"));
        trip.addProperty("StartLatLong", "40.0,-75.0");
        trip.addProperty("EndLatLong", "40.1,-75.0");
        trip.addProperty("Distance", 11.12);
        trip.addProperty("BusinessTripReason", "Client visit");
        trip.addProperty("DateCreated", day + " 09:00:00");
        server.list("trips").add(trip);
    }

    /** The trip list, opened from the trip tracker's list icon. */
    private RecyclerView list() throws Exception {
        if (trips == null) {
            open();
        }
        trips.findViewById(R.id.tracklist).performClick();
        return AppHost.next(List_Business_Trips.class).findViewById(R.id.vehiclelist);
    }

    /** The filter dialog: both dates today (when given) and the plate at that place of the list, then OK. */
    private void filter(RecyclerView list, boolean dates, int plate) throws Exception {
        List_Business_Trips screen = (List_Business_Trips) list.getContext();
        // the plates the screen loads as it opens: a filter opened before they arrive is closed and opened again
        Dialog[] opened = {null};
        AppHost.waitUntil(() -> {
            if (opened[0] != null) {
                opened[0].dismiss();
            }
            screen.findViewById(R.id.tracklist).performClick();
            opened[0] = ShadowDialog.getLatestDialog();
            return ((Spinner) opened[0].findViewById(R.id.spinner)).getCount() == 3;
        });
        Dialog filter = opened[0];
        for (int field : dates ? new int[]{R.id.txt_date_start, R.id.txt_date_end} : new int[0]) {
            filter.findViewById(field).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.waitUntil(() -> ((TextView) filter.findViewById(field)).length() > 0);
        }
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(plate);
        filter.findViewById(R.id.yes).performClick();
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Sends the list by e-mail to the address given. */
    private Dialog mail(RecyclerView list, String address) {
        ((Activity) list.getContext()).findViewById(R.id.send).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.emailid)).setText(address);
        mail.findViewById(R.id.yes).performClick();
        return mail;
    }

    private static void toast(String text) throws Exception {
        AppHost.waitUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void listTripsByPlateAndDate() throws Exception {
        keptTrips();
        RecyclerView list = list();
        assertEquals(3, rows(list));
        filter(list, true, 2);
        AppHost.waitUntil(() -> rows(list) == 1);
        assertTrue(AppHost.screen((Activity) list.getContext()).contains("XYZ789"));
    }

    @Test
    public void emailATripReport() throws Exception {
        keptTrips();
        RecyclerView list = list();
        filter(list, true, 2);
        AppHost.waitUntil(() -> rows(list) == 1);
        Dialog mail = mail(list, "boss@example.com");
        toast("Email sent success");
        JsonObject sent = server.list("mails").get(0).getAsJsonObject();
        assertEquals("boss@example.com 1 XYZ789", sent.get("EmailID").getAsString() + " " + sent.getAsJsonArray("Trips").size() + " "
                + sent.getAsJsonArray("Trips").get(0).getAsJsonObject().get("LicencePlateNo").getAsString());
        assertTrue(!mail.isShowing());
    }

    @Test
    public void aMailTheShopCannotSendLetsTheListGo() throws Exception {
        keptTrips();
        RecyclerView list = list();
        filter(list, true, 2);
        AppHost.waitUntil(() -> rows(list) == 1);
        server.on("BusinessTripTracker/SendMail", r -> null); // the shop API answers 404
        mail(list, "boss@example.com");
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes
    }

    @Test
    public void missingFiltersAddressesAndTripsAreRefused() throws Exception {
        open();
        trips.findViewById(R.id.tracklist).performClick();
        toast("No data");
        keptTrips();
        server.list("trips").remove(0);
        RecyclerView list = list();
        filter(list, false, 1);
        toast("Select Fromdate");
        filter(list, true, 0);
        toast("Select License Plate");
        filter(list, true, 1);
        AppHost.waitUntil(() -> rows(list) == 0);
        mail(list, "");
        toast("Enter Email");
        mail(list, "boss");
        toast("Enter valid email");
        Dialog mail = mail(list, "boss@example.com");
        toast("Email sent failed");
        assertTrue(mail.isShowing());
        assertEquals(0, server.list("mails").size());
    }
}
