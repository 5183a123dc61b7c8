package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Notification_View;
import com.calromex.BestCarService.mapLocation.LocationService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopapi.ShopApiServer;

/** The home shell: tabs and badge, the home menu, the notification log, the offers and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A signed-in start, on the shell once its tabs are built. */
    private MainActivity start() throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        MainActivity main = (MainActivity) AppHost.next(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabs_);
        AppHost.waitUntil(() -> tabs.getTabCount() == 4);
        return main;
    }

    private static Intent click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return AppHost.nextStarted();
    }

    @Test
    public void theShellShowsFourTabsAndTheUnreadBadge() throws Exception {
        AppHost.signIn(server);
        MainActivity main = start();
        TextView badge = main.findViewById(R.id.badge_notification);
        AppHost.waitUntil(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        // the location service it starts, and the push topic it joins once registered, run without a device
        assertEquals(LocationService.class.getName(), shadowOf(main.getApplication()).peekNextStartedService().getComponent().getClassName());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("registrationComplete"));
        TabLayout tabs = main.findViewById(R.id.tabs_);
        tabs.getTabAt(1).select();
        RecyclerView tools = main.findViewById(R.id.toolsrecyclerview);
        AppHost.waitUntil(() -> tools.getChildCount() > 0);
        assertTrue(AppHost.screen(main).toString(), AppHost.screen(main).containsAll(java.util.Arrays.asList("Opening Hours", "FAQ", "Warning Lights", "Find My Car")));
        tabs.getTabAt(3).select();
        AppHost.waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem() == 3);
        assertEquals("Profile", ((TextView) main.findViewById(R.id.toolbartitle)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.badge_view).getVisibility());
    }

    @Test
    public void theHomeMenuOpensItsScreens() throws Exception {
        AppHost.signIn(server);
        MainActivity main = start();
        int[][] items = {{R.id.menuappointments, 8}, {R.id.menuaskmechanic, 6}, {R.id.menuoffers, 4}, {R.id.menuhours, 5}};
        for (int[] item : items) {
            Intent next = click(main, item[0]);
            assertEquals(MenuDetailsPage.class.getName(), next.getComponent().getClassName());
            assertEquals(item[1], next.getIntExtra(Constants.ACTIVITY, 0));
        }
    }

    @Test
    public void readingTheLogMarksItRead() throws Exception {
        AppHost.signIn(server);
        MainActivity main = start();
        main.findViewById(R.id.badge_view).performClick();
        Activity log = AppHost.next(Notification_View.class);
        RecyclerView list = log.findViewById(R.id.notificationlist);
        AppHost.waitUntil(() -> list.getChildCount() == 3);
        assertTrue(AppHost.screen(log).containsAll(java.util.Arrays.asList("Closed on Sunday for the holidays.", "12-10-2026", "12-11-2026")));
        for (JsonElement entry : server.list("notificationLogs")) {
            assertTrue(entry.getAsJsonObject().get("IsRead").getAsBoolean());
        }
        // the offer notification opens the offers
        list.getChildAt(1).findViewById(R.id.parentcardlayout).performClick();
        assertEquals(4, AppHost.nextStarted().getIntExtra(Constants.ACTIVITY, 0));
        // back on the shell the badge is gone
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        AppHost.waitUntil(() -> main.findViewById(R.id.badge_notification).getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyLogSaysSo() throws Exception {
        AppHost.signIn(server);
        server.list("notificationLogs").asList().clear();
        MainActivity main = start();
        main.findViewById(R.id.badge_view).performClick();
        Activity log = AppHost.next(Notification_View.class);
        AppHost.waitUntil(() -> ((RecyclerView) log.findViewById(R.id.notificationlist)).getAdapter() != null);
        assertEquals(View.VISIBLE, log.findViewById(R.id.nonotification).getVisibility());
        assertTrue(AppHost.screen(log).contains("Notification not found"));
    }

    @Test
    public void theOffersShowAndOneOpens() throws Exception {
        AppHost.signIn(server);
        MainActivity main = start();
        Activity offers = AppHost.launch(MenuDetailsPage.class, click(main, R.id.menuoffers));
        ViewPager pager = offers.findViewById(R.id.offerpager);
        AppHost.waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(AppHost.screen(offers).contains("OIL20"));
        pager.getChildAt(0).performClick();
        // several vehicle types: the user picks cars in the chooser
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.choosevehicletype);
        AppointmentsTest.layout(types);
        AppHost.row(types, 0).findViewById(R.id.carlayout).performClick();
        assertEquals(MenuDetailsPage.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals("OIL20", Constants.promocode);
        assertEquals("1523", Constants.SHOP_SK);
    }

    @Test
    public void offersThatCannotBeHadShowNone() throws Exception {
        // a preferred shop the chain no longer has: the server answers with its error message
        AppHost.signIn(server).addProperty("PreferredLocation", "1599");
        MainActivity main = start();
        Activity offers = AppHost.launch(MenuDetailsPage.class, click(main, R.id.menuoffers));
        ViewPager pager = offers.findViewById(R.id.offerpager);
        AppHost.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        assertTrue(AppHost.screen(offers).contains("No offers available"));
        // no answer at all: the failure message
        server.stop();
        AppHost.launch(MenuDetailsPage.class, click(main, R.id.menuoffers));
        AppHost.waitUntil(() -> "Validationfailed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void exitConfirmationLeavesTheApp() throws Exception {
        AppHost.signIn(server);
        MainActivity main = start();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }
}
