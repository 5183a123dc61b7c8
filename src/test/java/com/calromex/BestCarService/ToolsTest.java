package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Answer_Faq;
import com.calromex.BestCarService.activity.Faq_List_Activity;
import com.calromex.BestCarService.activity.Find_My_Car;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Refer_Friend;
import com.calromex.BestCarService.activity.ShopToolsWeb;
import com.calromex.BestCarService.activity.Website_Load;
import com.calromex.BestCarService.Utils.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopapi.ShopApiServer;

/** The tools tab, its web tools, the FAQ, find my car and refer a friend, from the signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private ShopApiServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in, opens the tools tab and returns its list once the shop's tools are in. */
    private RecyclerView toolsTab() throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        main = AppHost.next(MainActivity.class);
        AppHost.settled(main);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView tools = main.findViewById(R.id.toolsrecyclerview);
        AppHost.waitUntil(() -> tools.getAdapter() != null && tools.getChildCount() > 0);
        return tools;
    }

    /** Taps the tool at this position and returns the intent it starts. */
    private Intent open(RecyclerView tools, int position) throws Exception {
        AppHost.row(tools, position).findViewById(R.id.toolsview).performClick();
        return AppHost.nextStarted();
    }

    private static String describe(Intent intent) {
        String name = intent.getComponent().getShortClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (intent.hasExtra(Constants.ACTIVITY) ? " " + intent.getIntExtra(Constants.ACTIVITY, 0) : "")
                + (intent.hasExtra("url") ? " " + intent.getStringExtra("url") + " " + intent.getStringExtra("mShopname") : "");
    }

    @Test
    public void theToolsTabListsTheShopsToolsAndOpensEach() throws Exception {
        RecyclerView tools = toolsTab();
        String base = server.url() + "pages/";
        List<String> expected = Arrays.asList("Opening Hours: MenuDetailsPage 5", "FAQ: MenuDetailsPage 7", "Warning Lights: Warning_lights_Grid",
                "Find My Car: Find_My_Car", "Business Miles Tracker: Business_Trips_Activity", "Vehicle Visuals: MenuDetailsPage 2",
                "Recalls: MenuDetailsPage 3", "Weather and tides: Website_Load " + base + "weather.html Weather and tides", "Local fuel prices: Website_Load " + base + "fuel.html Local fuel prices",
                "Tyre size guide: ShopToolsWeb " + base + "tyres.html Tyre size guide", "Loan calculator: ShopToolsWeb " + base + "loan.html Loan calculator",
                "Current offers: MenuDetailsPage 4", "Fuel Tracker: Fuel_Tracker");
        List<String> seen = new ArrayList<>();
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            String title = ((TextView) AppHost.row(tools, i).findViewById(R.id.titles)).getText().toString();
            opened.add(open(tools, i));
            seen.add(title + ": " + describe(opened.get(i)));
        }
        assertEquals(expected, seen);

        Activity weather = AppHost.launch(Website_Load.class, opened.get(7));
        assertEquals(base + "weather.html", shadowOf((WebView) weather.findViewById(R.id.help_webview)).getLastLoadedUrl());
        Activity loan = AppHost.launch(ShopToolsWeb.class, opened.get(10));
        assertEquals(base + "loan.html", shadowOf((WebView) loan.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertTrue(AppHost.screen(loan).contains("Loan calculator"));
        // the shop's page may have the location, a page it links to may not
        WebChromeClient chrome = shadowOf((WebView) loan.findViewById(R.id.webView1)).getWebChromeClient();
        List<Boolean> granted = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt(server.url(), (origin, allow, retain) -> granted.add(allow));
        chrome.onGeolocationPermissionsShowPrompt("https://elsewhere.example/", (origin, allow, retain) -> granted.add(allow));
        assertEquals(Arrays.asList(true, false), granted);
        // the pages the web views load (the web view's own part) are served, each naming its tool
        for (String[] page : new String[][]{{"weather.html", "Weather and tides"}, {"fuel.html", "Local fuel prices"}, {"tyres.html", "Tyre size guide"}, {"loan.html", "Loan calculator"}}) {
            assertTrue(page[0], new String(new URL(base + page[0]).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + page[1] + "</h1>"));
        }
    }

    /** Opens the FAQ from the tools tab and returns the category list. */
    private RecyclerView faq() throws Exception {
        RecyclerView tools = toolsTab();
        Activity faq = AppHost.launch(MenuDetailsPage.class, open(tools, 1));
        RecyclerView categories = faq.findViewById(R.id.s2_faq_categories);
        AppHost.waitUntil(() -> categories.getAdapter() != null || faq.findViewById(R.id.s2_faq_empty).getVisibility() == View.VISIBLE);
        return categories;
    }

    @Test
    public void aCategoryTitleEndingInACommaStillOpens() throws Exception {
        server.data.getAsJsonObject("labels").getAsJsonObject("en_US").addProperty("Appointments", "Appointments,");
        RecyclerView categories = faq();
        AppHost.row(categories, 0).findViewById(R.id.layoutparent).performClick();
        ExpandableListView list = AppHost.next(Faq_List_Activity.class).findViewById(R.id.faq_list);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void theFaqShowsTheShopsCategoriesQuestionsAndAnswers() throws Exception {
        RecyclerView categories = faq();
        assertEquals("Appointments", ((TextView) AppHost.row(categories, 0).findViewById(R.id.catcode)).getText().toString());
        AppHost.row(categories, 0).findViewById(R.id.layoutparent).performClick();
        Activity questions = AppHost.next(Faq_List_Activity.class);
        ExpandableListView list = questions.findViewById(R.id.faq_list);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount()); // the inactive question is left out
        list.expandGroup(0);
        AppHost.waitUntil(() -> list.getChildCount() > 1);
        assertTrue(AppHost.screen(questions).toString(), AppHost.screen(questions).containsAll(Arrays.asList(
                "Appointments", "How do I book a service?", "Open Appointments and tap the plus button.")));

        // an answer with a picture opens on its own page
        AppHost.row(categories, 1).findViewById(R.id.layoutparent).performClick();
        ExpandableListView parking = AppHost.next(Faq_List_Activity.class).findViewById(R.id.faq_list);
        parking.expandGroup(0);
        Activity answer = AppHost.next(Answer_Faq.class);
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("<img src=\"parking.png\"/>"));
        // a redraw of the open question does not open its answer again
        ((BaseExpandableListAdapter) parking.getExpandableListAdapter()).notifyDataSetChanged();
        parking.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parking.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aShopWithoutFaqSaysSo() throws Exception {
        server.list("faq").remove(0);
        server.list("faq").remove(0);
        server.list("faq").remove(0);
        RecyclerView categories = faq();
        assertTrue(AppHost.screen((Activity) categories.getContext()).contains("FAQ Not found"));
    }

    /** Opens find my car from the tools tab and waits for the saved spots. */
    private ListView findMyCar() throws Exception {
        Activity finder = AppHost.launch(Find_My_Car.class, open(toolsTab(), 3));
        ListView spots = finder.findViewById(R.id.s2_fmc_list);
        AppHost.waitUntil(() -> spots.getAdapter() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return spots;
    }

    @Test
    public void findMyCarSavesWhereIParkedThenListsAndDeletesTheSpot() throws Exception {
        ListView spots = findMyCar();
        Activity finder = (Activity) spots.getContext();
        assertTrue(AppHost.screen(finder).contains("No data"));
        Location here = new Location(LocationManager.GPS_PROVIDER); // the device's location fix
        here.setLatitude(40.7128);
        here.setLongitude(-74.006);
        shadowOf((LocationManager) finder.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        finder.findViewById(R.id.s2_fmc_save).performClick();
        AppHost.waitUntil(() -> spots.getAdapter().getCount() == 1);
        assertEquals("Event saved", ShadowToast.getTextOfLatestToast().toString());
        JsonObject spot = server.list("parkingSpots").get(0).getAsJsonObject();
        assertEquals("2001 40.7128 -74.006", spot.get("CustomerSK").getAsString() + " " + spot.get("Latitude").getAsString() + " " + spot.get("Longitude").getAsString());
        assertTrue(spots.getAdapter().getItem(0).toString().startsWith("40.712800, -74.006000\n"));

        spots.performItemClick(null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // Delete
        AppHost.waitUntil(() -> spots.getAdapter().getCount() == 0);
        assertEquals(0, server.list("parkingSpots").size());
    }

    @Test
    public void withoutALocationFixNothingIsSaved() throws Exception {
        ListView spots = findMyCar();
        ((Activity) spots.getContext()).findViewById(R.id.s2_fmc_save).performClick();
        assertEquals("Sorry! Please try again", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(0, server.list("parkingSpots").size());
    }

    @Test
    public void referAFriendSharesAnInvitationLinkWithMyCode() throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        main = AppHost.next(MainActivity.class);
        // the profile tab's "Refer friend" (the tabs are rebuilt when the shell's calls answer: the user taps again)
        AppHost.waitUntil(() -> {
            ((TabLayout) main.findViewById(R.id.tabs_)).getTabAt(3).view.performClick();
            return AuthTest.text(AuthTest.window(main), "Refer friend") != null;
        });
        AuthTest.tap(AuthTest.window(main), "Refer friend");
        Activity refer = AppHost.next(Refer_Friend.class);
        assertTrue(AppHost.screen(refer).contains("JDOE2001"));
        // Dynamic Links (Play services, a host) hands back the short link, as the app's listener keeps it
        ReflectionHelpers.setField(refer, "mInvitationUrlUri", Uri.parse("https://links.example/jd01"));
        refer.findViewById(R.id.invitefriends).performClick();
        Intent share = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("John Doe invites you to book your car's service with us: https://links.example/jd01", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
