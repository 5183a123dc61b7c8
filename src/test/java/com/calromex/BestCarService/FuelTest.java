package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Fuel_Tracker;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.ToolsPage;
import com.calromex.BestCarService.models.Shoptools;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import shopapi.ShopApiServer;

/** Fuel tracker: log, list, edit and delete fill-ups of a vehicle, and its consumption chart. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {
    private ShopApiServer server;
    private Fuel_Tracker fuel;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The signed-in start to the main shell, then a tap on the tools tab's row for the tool code. The tab and its rows come
     * from the shop's tool list (Offers/ListOfOffers, another area's endpoint, not in this branch): here the tools page is
     * hosted in the main shell and given the row the tool list holds.
     */
    @SuppressWarnings("unchecked")
    static Activity tool(String code, Class<? extends Activity> screen) throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        FragmentActivity main = (FragmentActivity) AppHost.next(MainActivity.class);
        // The language service HomePage started stores the labels on its own thread; "save" is the last it stores.
        AppHost.waitUntil(() -> PreferenceManager.getInstance().getString("save", null) != null);
        ToolsPage tools = new ToolsPage();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        Field rows = ToolsPage.class.getDeclaredField("mStrArray");
        rows.setAccessible(true);
        Shoptools row = new Shoptools();
        row.setAppToolCode(code);
        List<Shoptools> list = (List<Shoptools>) rows.get(tools);
        list.add(row);
        tools.onMethodCallback(list.size() - 1);
        return AppHost.next(screen);
    }

    /** A fill-up the stand-in kept earlier for the customer's vehicle. */
    private void kept(int odometer, double quantity, String full) {
        kept("3001", odometer, quantity, full);
    }

    private void kept(String vehicle, int odometer, double quantity, String full) {
        JsonObject fill = new JsonObject();
        fill.addProperty("FuelTrackerSK", server.nextKey("fuelLogs", "FuelTrackerSK"));
        fill.addProperty("CustomerVehicleSK", vehicle);
        fill.addProperty("OdometerReading", odometer);
        fill.addProperty("FuelQuantity", quantity);
        fill.addProperty("IsTankFilled", full);
        fill.addProperty("FuelFilledOn", "01-12-2026");
        server.list("fuelLogs").add(fill);
    }

    /** Opens the fuel tracker and picks the first vehicle; its fill-ups load. */
    private RecyclerView open() throws Exception {
        fuel = (Fuel_Tracker) tool("FELTRK", Fuel_Tracker.class);
        Dialog picker = pick(0);
        RecyclerView fills = fuel.findViewById(R.id.fuellist);
        AppHost.waitUntil(() -> !picker.isShowing() && rows(fills) == server.list("fuelLogs").size());
        return fills;
    }

    /** Picks the vehicle at this position in the open vehicle picker. */
    private Dialog pick(int position) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView vehicles = picker.findViewById(R.id.vehiclelist);
        AppHost.waitUntil(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getItemCount() == server.list("vehicles").size());
        AppHost.row(vehicles, position).findViewById(R.id.parent_child).performClick();
        return picker;
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Opens the add dialog, types the values and taps OK. */
    private Dialog add(String odometer, String quantity) {
        fuel.findViewById(R.id.fab).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.ed_odometer)).setText(odometer);
        ((EditText) add.findViewById(R.id.ed_gallon)).setText(quantity);
        ((CheckBox) add.findViewById(R.id.chkfuel)).setChecked(true);
        add.findViewById(R.id.ok).performClick();
        return add;
    }

    private static void toast(String text) throws Exception {
        AppHost.waitUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void logAFillUp() throws Exception {
        RecyclerView fills = open();
        add("12000", "10.5");
        toast("Fuel tracker added");
        JsonObject kept = server.list("fuelLogs").get(0).getAsJsonObject();
        assertEquals("12000 10.5 Y " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                kept.get("OdometerReading").getAsString() + " " + kept.get("FuelQuantity").getAsString() + " " + kept.get("IsTankFilled").getAsString() + " " + kept.get("FuelFilledOn").getAsString());
        AppHost.waitUntil(() -> rows(fills) == 1);
        assertTrue(AppHost.screen(fuel).toString(), AppHost.screen(fuel).contains("12000"));
    }

    @Test
    public void editAndDeleteFillUps() throws Exception {
        kept(10000, 10, "Y");
        kept(10400, 12, "Y");
        RecyclerView fills = open();
        fills.getChildAt(0).findViewById(R.id.modeedit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("10400", ((EditText) edit.findViewById(R.id.ed_odometer)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_odometer)).setText("10450");
        ((EditText) edit.findViewById(R.id.ed_gallon)).setText("1,5");
        edit.findViewById(R.id.ok).performClick();
        assertEquals("Enter Fuel Quantity", ((EditText) edit.findViewById(R.id.ed_gallon)).getError().toString());
        ((EditText) edit.findViewById(R.id.ed_gallon)).setText("12");
        edit.findViewById(R.id.ok).performClick();
        toast("Fuel tracker updated");
        assertEquals("10450", server.list("fuelLogs").get(1).getAsJsonObject().get("OdometerReading").getAsString());
        fills.getChildAt(0).findViewById(R.id.modedelete).performClick();
        AppHost.waitUntil(() -> server.list("fuelLogs").size() == 1 && rows(fills) == 1);
        assertEquals(1001, server.list("fuelLogs").get(0).getAsJsonObject().get("FuelTrackerSK").getAsInt());
    }

    @Test
    public void theChartPlotsTheConsumptionBetweenFullTanks() throws Exception {
        kept(10000, 10, "Y");
        kept(10200, 5, "N");
        kept(10400, 8, "Y");
        kept(10700, 10, "Y");
        JsonObject second = server.list("vehicles").get(0).getAsJsonObject().deepCopy();
        second.addProperty("CustomerVehicleSK", "3002");
        server.list("vehicles").add(second);
        RecyclerView fills = open();
        LineChart chart = fuel.findViewById(R.id.graph);
        ILineDataSet points = chart.getData().getDataSets().get(0);
        assertEquals(2, points.getEntryCount());
        assertEquals(400 / 13f, points.getEntryForIndex(0).getVal(), 0.01);
        assertEquals(30f, points.getEntryForIndex(1).getVal(), 0.01);
        // a vehicle with one fill-up has nothing to plot: the first vehicle's chart goes
        kept("3002", 500, 20, "Y");
        fuel.findViewById(R.id.show_expand_list).performClick();
        pick(1);
        AppHost.waitUntil(() -> rows(fills) == 1);
        assertNull(chart.getData());
    }

    @Test
    public void withoutAnAnswerTheLoadingDialogsClose() throws Exception {
        open();
        ConnectivityManager connectivity = (ConnectivityManager) fuel.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fuel.findViewById(R.id.show_expand_list).performClick();
        pick(0);
        toast("Verifyint");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        fuel.findViewById(R.id.show_expand_list).performClick();
        pick(0);
        toast("Validationfailed");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        Dialog add = add("12000", "10");
        toast("Validationfailed");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(add.findViewById(R.id.ok).isClickable());
    }

    @Test
    public void emptyFieldsAndALowerOdometerAreRefused() throws Exception {
        kept(12000, 10, "Y");
        RecyclerView fills = open();
        add("", "10");
        toast("Enter Valid Odometer Reading");
        ShadowToast.reset();
        add("12500", "");
        toast("Enter Fuel Quantity");
        ShadowToast.reset();
        Dialog add = add("11000", "10");
        toast("Enter Valid Odometer Reading");
        assertTrue(add.isShowing());
        assertEquals(1, server.list("fuelLogs").size());
        fills.getChildAt(0).findViewById(R.id.modeedit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.ed_odometer)).setText("");
        edit.findViewById(R.id.ok).performClick();
        assertEquals("Enter Odometer Reading", ((EditText) edit.findViewById(R.id.ed_odometer)).getError().toString());
        // a fill-up the shop no longer holds is not deleted, and the loading dialog closes
        server.list("fuelLogs").remove(0);
        fills.getChildAt(0).findViewById(R.id.modedelete).performClick();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(fills));
    }

    @Test
    public void withoutVehiclesNothingCanBeLogged() throws Exception {
        server.list("vehicles").remove(0);
        fuel = (Fuel_Tracker) tool("FELTRK", Fuel_Tracker.class);
        assertTrue(AppHost.screen(fuel).contains("No Vehicles Available"));
        fuel.findViewById(R.id.fab).performClick();
        toast("No Vehicles Available");
    }
}
