package com.calromex.BestCarService;

import static com.calromex.BestCarService.GarageTest.garage;
import static com.calromex.BestCarService.GarageTest.menu;
import static com.calromex.BestCarService.GarageTest.next;
import static com.calromex.BestCarService.GarageTest.row;
import static com.calromex.BestCarService.GarageTest.shell;
import static com.calromex.BestCarService.GarageTest.tap;
import static com.calromex.BestCarService.GarageTest.vehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Booking_History;
import com.calromex.BestCarService.activity.FullscreenIMage;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Vehicle_Spec_View;
import com.calromex.BestCarService.activity.Vehicle_Visual_Videos;
import com.calromex.BestCarService.activity.VideoParentChildActivity;
import com.calromex.BestCarService.activity.VisualVideoPage;
import com.calromex.BestCarService.activity.Warning_lights_Details;
import com.calromex.BestCarService.activity.Warning_lights_Grid;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopapi.ShopApiServer;

/** A vehicle's details: specification, recalls, service history, videos, warning lights, a picture full screen. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        server.list("vehicles").asList().clear(); // the garage starts empty: other areas seed a vehicle
        AppHost.signIn(server);
        vehicle(server, "1001", "2001", "1", "Toyota", "Camry", "2018", "ABC123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void viewAVehiclesSpecification() throws Exception {
        menu(garage(server).get(), 0, "View Specification");
        Activity specs = next(Vehicle_Spec_View.class).get();
        AppHost.waitUntil(() -> AppHost.screen(specs).contains("0W-20"));
        assertTrue(AppHost.screen(specs).contains("215/55R17"));
    }

    @Test
    public void aSpecificationTheShopNoLongerHasIsNotFound() throws Exception {
        ActivityController<MainActivity> main = garage(server);
        server.list("specifications").remove(0);
        menu(main.get(), 0, "View Specification");
        next(Vehicle_Spec_View.class);
        AppHost.waitUntil(() -> ShadowToast.showedToast("Vehicle specification data not found"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the shop's whole tool list in view
    public void viewAVehiclesRecalls() throws Exception {
        server.data.getAsJsonObject("shop").addProperty("Listtype", "List");
        Activity main = shell(1).get();
        RecyclerView tools = main.findViewById(R.id.toolsrecyclerview);
        AppHost.waitUntil(() -> row(tools, "Recalls") >= 0);
        tap(tools, row(tools, "Recalls"), R.id.toolsview);
        Activity recalls = next(MenuDetailsPage.class).get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.vehiclelist), 0, R.id.parent_child);
        AppHost.waitUntil(() -> AppHost.screen(recalls).contains("The fuel pump may fail."));
    }

    @Test
    public void viewAVehiclesServiceHistory() throws Exception {
        JsonObject visit = new JsonObject();
        for (String[] field : new String[][]{{"AppointmentSK", "3001"}, {"CustomerVehicleSK", "1001"}, {"AppointmentDate", "12-01-2026"},
                {"AppointmentTime", "09:00 AM"}, {"ShowTime", "1"}, {"StatusCode", "DLVD"}, {"Shop", "Best Car Service"}}) {
            visit.addProperty(field[0], field[1]);
        }
        server.list("appointments").add(visit);
        Activity main = garage(server).get();
        menu(main, 0, "Service History");
        Activity history = next(Booking_History.class).get();
        AppHost.waitUntil(() -> AppHost.screen(history).contains("12-01-2026"));
        assertTrue(AppHost.screen(history).contains("Service History"));
        // without an answer the spinner goes and the user is told
        server.stop();
        menu(main, 0, "Service History");
        Activity failed = next(Booking_History.class).get();
        AppHost.waitUntil(() -> ShadowToast.showedToast("Validationfailed"));
        assertTrue(!((KProgressHUD) ReflectionHelpers.getField(failed, "mProgress")).isShowing());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the shop's whole tool list in view
    public void watchAVehicleVisualVideo() throws Exception {
        Activity parent = brakeVideos();
        thumbnail(parent, 0).performClick();
        Activity player = next(VisualVideoPage.class).get();
        assertEquals(server.root() + "/videos/brake-pads.mp4", shadowOf((VideoView) player.findViewById(R.id.s2_video)).getVideoURIString());
        assertEquals("BRK-PAD", server.list("videoViews").get(0).getAsJsonObject().get("ImagePath").getAsString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aVideoTheShopDoesNotTrackLetsEachVideoScreenGo() throws Exception {
        JsonObject check = new JsonObject(); // a third level, under Brake fluid
        for (String[] field : new String[][]{{"VehicleVisualVideoSK", "821"}, {"ParentVideoSK", "812"}, {"Title", "Fluid check"}, {"PartID", "BRK-CHK"}, {"IconImage", "brake-fluid.png"}}) {
            check.addProperty(field[0], field[1]);
        }
        server.list("videos").add(check);
        server.on("VehicleVisuals/TrackVideoByPartID", request -> ShopApiServer.reply("", ""));
        Activity parent = brakeVideos();
        AppHost.waitUntil(() -> AppHost.screen(parent).contains("Brake fluid"));
        thumbnail(parent, 0).performClick();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        thumbnail(parent, 1).performClick();
        Activity level = next(Vehicle_Visual_Videos.class).get();
        AppHost.waitUntil(() -> AppHost.screen(level).contains("Fluid check"));
        thumbnail(level, 0).performClick();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the tools tab: Vehicle Visuals, then Brakes; the screen of its videos, loaded. */
    private static Activity brakeVideos() throws Exception {
        Activity main = shell(1).get();
        RecyclerView tools = main.findViewById(R.id.toolsrecyclerview);
        AppHost.waitUntil(() -> row(tools, "Vehicle Visuals") >= 0);
        tap(tools, row(tools, "Vehicle Visuals"), R.id.toolsview);
        Activity visuals = next(MenuDetailsPage.class).get();
        RecyclerView videos = visuals.findViewById(R.id.s2_vv_list);
        AppHost.waitUntil(() -> row(videos, "Brakes") >= 0);
        tap(videos, row(videos, "Brakes"), R.id.parentlayout);
        Activity parent = next(VideoParentChildActivity.class).get();
        AppHost.waitUntil(() -> AppHost.screen(parent).contains("Brake pads"));
        return parent;
    }

    private static View thumbnail(Activity videos, int index) {
        return ((ViewGroup) videos.findViewById(R.id.container)).getChildAt(index).findViewById(R.id.img_thumb);
    }

    @Test
    public void lookUpAWarningLight() throws Exception {
        Activity main = shell(1).get();
        RecyclerView tools = main.findViewById(R.id.toolsrecyclerview);
        AppHost.waitUntil(() -> row(tools, "Warning Lights") >= 0);
        tap(tools, row(tools, "Warning Lights"), R.id.toolsview);
        Activity grid = next(Warning_lights_Grid.class).get();
        tap(grid.findViewById(R.id.gridview), 0, R.id.parent_layout);
        Activity light = next(Warning_lights_Details.class).get();
        assertTrue(AppHost.screen(light).toString(), AppHost.screen(light).containsAll(java.util.Arrays.asList("Oil pressure", "\u2022 Low oil level\n\u2022 Oil pump failure")));
        tap(light.findViewById(R.id.s2_wl_related), 0, R.id.parent);
        Activity player = next(VisualVideoPage.class).get();
        assertEquals(server.root() + "/videos/engine-oil.mp4", shadowOf((VideoView) player.findViewById(R.id.s2_video)).getVideoURIString());
        // a reply without a message, then no answer: the loading dialog closes either way
        server.on("VehicleVisualVideos/WarningLightVideos", r -> ShopApiServer.reply("", ""));
        tap(tools, row(tools, "Warning Lights"), R.id.toolsview);
        next(Warning_lights_Grid.class);
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.stop();
        tap(tools, row(tools, "Warning Lights"), R.id.toolsview);
        next(Warning_lights_Grid.class);
        AppHost.waitUntil(() -> ShadowToast.showedToast("Validationfailed"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aChatPictureOpensFullScreen() throws Exception {
        JsonObject message = new JsonObject();
        for (String[] field : new String[][]{{"ChatMessageSK", "1"}, {"CustomerSK", "2001"}, {"ShopSK", "1523"}, {"FromType", "Shop"},
                {"ByName", "Mike"}, {"Message", "Your brake pads"}, {"FileType", "Image"}, {"ImagePath", server.root() + "/images/brakes.png"}}) {
            message.addProperty(field[0], field[1]);
        }
        server.list("chatMessages").add(message);
        Activity main = shell(0).get();
        AppHost.click(main, R.id.menuaskmechanic);
        Activity chat = next(MenuDetailsPage.class).get();
        RecyclerView messages = chat.findViewById(R.id.chatlist);
        AppHost.waitUntil(() -> row(messages, "Your brake pads") >= 0);
        messages.getChildAt(0).performClick();
        Activity picture = next(FullscreenIMage.class).get();
        assertEquals(server.root() + "/images/brakes.png", picture.getIntent().getStringExtra("imgurl"));
        AppHost.waitUntil(() -> ((android.widget.ImageView) picture.findViewById(R.id.image)).getDrawable() != null);
    }
}
