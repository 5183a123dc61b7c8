package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.ChoosePreferLoc;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.Locate_Me;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.PreferredLoc_Option;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import shopapi.ShopApiServer;

/** Shops: the preferred shops, a shop's opening hours and contact, calling it and finding it on the map. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A signed-in start with these preferred shops, on the shell once its tabs are built. */
    private MainActivity start(String preferred) throws Exception {
        AppHost.signIn(server).addProperty("PreferredLocation", preferred);
        AppHost.launch(HomePage.class, new Intent());
        MainActivity main = (MainActivity) AppHost.next(MainActivity.class);
        AppHost.waitUntil(() -> ((TabLayout) main.findViewById(R.id.tabs_)).getTabCount() == 4);
        AppHost.settled(main);
        return main;
    }

    /** Taps a row's view once the list shows its rows. */
    private static void tapRow(Activity activity, int list, int row, int view) throws Exception {
        RecyclerView rows = activity.findViewById(list);
        AppHost.waitUntil(() -> rows.getChildCount() > row);
        rows.getChildAt(row).findViewById(view).performClick();
    }

    /** The opening hours of the shop chosen in the list of preferred shops, from the tools tab. */
    private Activity hours(int row) throws Exception {
        MainActivity main = start("1523,1524,1525");
        ((TabLayout) main.findViewById(R.id.tabs_)).getTabAt(1).select();
        tapRow(main, R.id.toolsrecyclerview, 0, R.id.toolsview);
        Activity pick = AppHost.next(PreferredLoc_Option.class);
        tapRow(pick, R.id.choosePrefLocList, row, R.id.parentlayout);
        Activity hours = AppHost.next(MenuDetailsPage.class);
        RecyclerView days = hours.findViewById(R.id.hourslist);
        AppHost.waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        return hours;
    }

    @Test
    public void choosingAnotherPreferredShopSavesIt() throws Exception {
        MainActivity main = start("1523");
        // the profile tab's "preferred location" row starts it
        View window = main.getWindow().getDecorView();
        AppHost.waitUntil(() -> {
            ((TabLayout) main.findViewById(R.id.tabs_)).getTabAt(3).select();
            return AuthTest.text(window, "Preferred location") != null;
        });
        AuthTest.tap(window, "Preferred location");
        Activity choose = AppHost.next(ChoosePreferLoc.class);
        tapRow(choose, R.id.choosePrefLocList, 1, R.id.parentlayout);
        choose.findViewById(R.id.tickicon).performClick();
        AppHost.waitUntil(choose::isFinishing);
        assertEquals("1523,1524", server.list("customers").get(0).getAsJsonObject().get("PreferredLocation").getAsString());
        assertEquals("Preferred location success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWithNoShopChosenIsRefused() throws Exception {
        start("1523");
        Activity choose = AppHost.launch(ChoosePreferLoc.class, new Intent());
        tapRow(choose, R.id.choosePrefLocList, 0, R.id.parentlayout);
        choose.findViewById(R.id.tickicon).performClick();
        assertEquals("Choose one location", ShadowToast.getTextOfLatestToast());
        assertEquals("1523", server.list("customers").get(0).getAsJsonObject().get("PreferredLocation").getAsString());
    }

    @Test
    public void aChosenShopShowsItsHoursAndCanBeCalled() throws Exception {
        Activity hours = hours(1);
        List<String> screen = AppHost.screen(hours);
        assertTrue(screen.toString(), screen.contains("Best Car Service Northside"));
        // the week starts on Monday: Sunday, closed, comes last
        assertEquals("Monday", screen.get(screen.indexOf("08:00 AM - 06:00 PM") - 1));
        ((RecyclerView) hours.findViewById(R.id.hourslist)).scrollToPosition(6);
        screen = AppHost.screen(hours);
        assertEquals(List.of("Sunday", "Closed"), screen.subList(screen.size() - 2, screen.size()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        hours.findViewById(R.id.phone).performClick();
        Intent call = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:6145550102", call.getDataString());
    }

    @Test
    public void noCallWithoutANumberOrThePermission() throws Exception {
        Activity dublin = hours(2);
        assertEquals(View.INVISIBLE, dublin.findViewById(R.id.phone).getVisibility());
        // the globe in the title bar picks another shop
        dublin.findViewById(R.id.filters).performClick();
        Activity pick = AppHost.next(PreferredLoc_Option.class);
        tapRow(pick, R.id.choosePrefLocList, 1, R.id.parentlayout);
        Activity northside = AppHost.next(MenuDetailsPage.class);
        AppHost.waitUntil(() -> northside.findViewById(R.id.phone).getVisibility() == View.VISIBLE);
        // the app asks for the permission; refused, it places no call
        northside.findViewById(R.id.phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.getNextStartedActivity().getAction());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void aShopWithoutOffersIsNotOpened() throws Exception {
        JsonObject northside = server.row("branches", "ShopSK", "1524");
        northside.remove("ShopName"); // a branch known by its address alone
        northside.addProperty("AddressSK", "");
        MainActivity main = start("1523,1525");
        main.findViewById(R.id.menuoffers).performClick();
        Activity pick = AppHost.next(PreferredLoc_Option.class);
        tapRow(pick, R.id.choosePrefLocList, 2, R.id.parentlayout);
        assertEquals("No offers available", ShadowToast.getTextOfLatestToast());
        tapRow(pick, R.id.choosePrefLocList, 0, R.id.parentlayout);
        assertEquals(4, AppHost.nextStarted().getIntExtra(Constants.ACTIVITY, 0));
        assertEquals(1523, Constants.mPreferred_ShopSk);
        ((SearchView) pick.findViewById(R.id.searcheditfn)).setQuery("high street", false);
        assertEquals(1, ((RecyclerView) pick.findViewById(R.id.choosePrefLocList)).getAdapter().getItemCount());
    }

    /** The geocoding host: finds the addresses the test gives it. */
    @Implements(Geocoder.class)
    public static class GeocoderHost {
        static final List<String> ASKED = new ArrayList<>();
        static final List<Address> FOUND = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            ASKED.add(name);
            return FOUND;
        }
    }

    @Test
    @Config(shadows = GeocoderHost.class)
    public void theShopIsMarkedOnTheMap() throws Exception {
        Activity hours = hours(0);
        hours.findViewById(R.id.locateme).performClick();
        Locate_Me map = (Locate_Me) AppHost.next(Locate_Me.class);
        // the map host: Google Maps is not on this machine, so the test hands the app a map that records its calls
        List<String> calls = new ArrayList<>();
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IGoogleMapDelegate.class, ICameraUpdateFactoryDelegate.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args[0] instanceof MarkerOptions ? ((MarkerOptions) args[0]).getPosition() : ""));
                    return method.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(method.getName()) : null;
                });
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) host);
        Address found = new Address(Locale.US);
        found.setLatitude(39.96);
        found.setLongitude(-83.0);
        GeocoderHost.FOUND.add(found);
        map.onMapReady(new GoogleMap((IGoogleMapDelegate) host));
        assertEquals(List.of("12,Main Street,Columbus,Ohio,USA"), GeocoderHost.ASKED);
        assertTrue(calls.toString(), calls.contains("addMarkerlat/lng: (39.96,-83.0)") && calls.contains("moveCamera") && calls.contains("animateCamera"));
        // an address the geocoder does not know: no marker
        calls.clear();
        GeocoderHost.FOUND.clear();
        map.onMapReady(new GoogleMap((IGoogleMapDelegate) host));
        assertEquals(List.of(), calls);
    }
}
