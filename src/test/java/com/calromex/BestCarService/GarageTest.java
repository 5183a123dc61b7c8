package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Add_MarineVehicle;
import com.calromex.BestCarService.activity.Add_MotorVehicle;
import com.calromex.BestCarService.activity.Add_Vehicle;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.Marine_Vehicle_Specs;
import com.calromex.BestCarService.activity.Motor_Vehicle_Specs;
import com.calromex.BestCarService.activity.Ocr_Camera_Capture;
import com.calromex.BestCarService.activity.Vehicle_Specs;
import com.calromex.BestCarService.models.NotificationCountResponse;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import shopapi.ShopApiServer;

/** The garage: list, add (car, motorcycle, boat), edit and delete vehicles, from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        server.list("vehicles").asList().clear(); // the garage starts empty: other areas seed a vehicle
        AppHost.signIn(server);
        // The user lets the app use the camera and the pictures when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Ocr_Camera_Capture.mTextSource = null;
        server.stop();
    }

    @Test
    public void theGarageListsTheCustomersVehicles() throws Exception {
        vehicle(server, "1001", "2001", "1", "Toyota", "Camry", "2018", "ABC123");
        vehicle(server, "1002", "2002", "1", "Honda", "Civic", "2019", "XYZ789");
        Activity main = garage(server).get();
        assertTrue(AppHost.screen(main).toString(), AppHost.screen(main).containsAll(java.util.Arrays.asList("Toyota", "Camry", "2018", "ABC123")));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.vehiclelist)).getAdapter().getItemCount());
    }

    @Test
    public void addACarByItsTypedVinWithBodyTypeColourAndStockImage() throws Exception {
        ActivityController<Add_Vehicle> add = newVehicle(garage(server).get(), 0, Add_Vehicle.class);
        EditText vin = add.get().findViewById(R.id.ed_vin_no);
        vin.setText("4T1B11HK9JU524190"); // decoded from its parts: no one had it before
        vin.onEditorAction(EditorInfo.IME_ACTION_GO);
        TextView make = add.get().findViewById(R.id.tv_make_text);
        AppHost.waitUntil(() -> make.getText().toString().equals("Toyota"));

        AppHost.click(add.get(), R.id.bodytypelayout);
        pick(next(Vehicle_Specs.class), 0, add);
        ((Spinner) add.get().findViewById(R.id.ed_color)).setSelection(2);
        AppHost.click(add.get(), R.id.circle_img_add);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gridview) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gridview), 0, R.id.parent_layout);

        AppHost.click(add.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> add.get().isFinishing());
        JsonObject car = server.list("vehicles").get(0).getAsJsonObject();
        assertEquals("4T1B11HK9JU524190 Toyota Camry 2018 LE 11 White 1", fields(car, "VIN", "Make", "ModelName", "ModelYear", "ModelTrim", "BodyTypeSK", "Color", "BTGroupSK"));
        assertTrue(fields(car, "VehiclePicture"), fields(car, "VehiclePicture").startsWith(server.root() + "/images/2001_"));
        assertTrue(ShadowToast.showedToast("Vehicle added"));
    }

    @Test
    public void addACarFromTheCatalogueWithItsOwnPhoto() throws Exception {
        Activity main = garage(server).get();
        ActivityController<Add_Vehicle> add = newVehicle(main, 0, Add_Vehicle.class);
        AppHost.click(add.get(), R.id.tv_yr);
        ActivityController<Vehicle_Specs> specs = next(Vehicle_Specs.class);
        RecyclerView choices = specs.get().findViewById(R.id.vehiclespecs);
        for (String choice : new String[]{"2018", "Toyota", "Camry", "XSE"}) {
            AppHost.waitUntil(() -> row(choices, choice) >= 0);
            tap(choices, row(choices, choice), R.id.parentlayout);
        }
        AppHost.waitUntil(() -> Vehicle_Specs.mLoadType == 5);
        tap(choices, 1, R.id.parentlayout);
        back(specs, add);
        ((EditText) add.get().findViewById(R.id.txt_License_no)).setText("CAM 018");

        AppHost.click(add.get(), R.id.circle_img_add);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent gallery = AppHost.nextStarted();
        shadowOf(add.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo()));
        crop(add.get());

        AppHost.click(add.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> add.get().isFinishing());
        JsonObject car = server.list("vehicles").get(0).getAsJsonObject();
        assertEquals("5002 2018 Toyota Camry XSE 12 CAM 018", fields(car, "VehicleSK", "ModelYear", "Make", "ModelName", "ModelTrim", "BodyTypeSK", "LicencePlateNo"));
        assertTrue(car.get("VehicleImageData").getAsString().length() > 0);

        // a second car, by its VIN, in the same run: the first one's catalogue key and body type don't go with it
        ActivityController<Add_Vehicle> second = newVehicle(main, 0, Add_Vehicle.class);
        EditText vin = second.get().findViewById(R.id.ed_vin_no);
        vin.setText("4T1B11HK5JU000001");
        vin.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppHost.waitUntil(() -> ((TextView) second.get().findViewById(R.id.tv_make_text)).getText().toString().equals("Toyota"));
        AppHost.click(second.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> second.get().isFinishing());
        assertEquals("4T1B11HK5JU000001 0 0", fields(server.list("vehicles").get(1).getAsJsonObject(), "VIN", "VehicleSK", "BodyTypeSK"));
    }

    @Test
    public void aVinReadByTheOcrCameraIsConfirmedAndDecoded() throws Exception {
        Ocr_Camera_Capture.mTextSource = () -> "2HGFC2F50KH\n000001";
        ActivityController<Add_Vehicle> add = newVehicle(garage(server).get(), 0, Add_Vehicle.class);
        EditText typed = add.get().findViewById(R.id.ed_vin_no);
        typed.setText("4T1B61HKXJU000001"); // first a Camry XSE is typed
        typed.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppHost.waitUntil(() -> ((TextView) add.get().findViewById(R.id.tv_model_text)).getText().toString().equals("Camry"));
        AppHost.click(add.get(), R.id.pickimage);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ActivityController<Ocr_Camera_Capture> camera = next(Ocr_Camera_Capture.class);
        ShadowActivity shadow = shadowOf(camera.get());
        shadowOf(add.get()).receiveResult(shadowOf(add.get()).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.waitUntil(() -> ((TextView) add.get().findViewById(R.id.tv_model_text)).getText().toString().equals("Civic"));
        assertEquals("2HGFC2F50KH000001", typed.getText().toString());
        // the Civic has no trim: the Camry's doesn't stay
        AppHost.click(add.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> add.get().isFinishing());
        assertEquals("2HGFC2F50KH000001 Civic ", fields(server.list("vehicles").get(0).getAsJsonObject(), "VIN", "ModelName", "ModelTrim"));
    }

    @Test
    public void addAMotorcycleByAScannedVin() throws Exception {
        Activity main = garage(server).get();
        ActivityController<Add_MotorVehicle> add = newVehicle(main, 2, Add_MotorVehicle.class);
        scan(add, "MLHPC4460L5000001", "CB500F");
        AppHost.click(add.get(), R.id.bodytypelayout);
        pick(next(Motor_Vehicle_Specs.class), 1, add);

        AppHost.click(add.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> add.get().isFinishing());
        assertEquals("MLHPC4460L5000001 2020 Honda CB500F 32 3", fields(server.list("vehicles").get(0).getAsJsonObject(),
                "VIN", "ModelYear", "Make", "ModelName", "BodyTypeSK", "BTGroupSK"));

        // a second one, with no body type picked: the first one's body type doesn't go with it
        ActivityController<Add_MotorVehicle> second = newVehicle(main, 2, Add_MotorVehicle.class);
        scan(second, "JYARM31E7MA000001", "MT-07");
        AppHost.click(second.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> second.get().isFinishing());
        assertEquals("JYARM31E7MA000001 0 0", fields(server.list("vehicles").get(1).getAsJsonObject(), "VIN", "VehicleSK", "BodyTypeSK"));
    }

    /** On the motorcycle form: the barcode scanner reads this VIN, and the form shows the decoded model. */
    private static void scan(ActivityController<Add_MotorVehicle> add, String vin, String model) throws Exception {
        AppHost.click(add.get(), R.id.pickimage);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        assertTrue(MaterialBarcodeScanner.deliver(vin));
        AppHost.waitUntil(() -> ((TextView) add.get().findViewById(R.id.tv_model_text)).getText().toString().equals(model));
    }

    @Test
    public void addABoat() throws Exception {
        ActivityController<Add_MarineVehicle> add = newVehicle(garage(server).get(), 1, Add_MarineVehicle.class);
        AppHost.click(add.get(), R.id.s2_marine_save);
        assertEquals("Year Required", ShadowToast.getTextOfLatestToast());
        ((EditText) add.get().findViewById(R.id.s2_marine_year)).setText("2015");
        ((EditText) add.get().findViewById(R.id.s2_marine_make)).setText("Beneteau");
        ((EditText) add.get().findViewById(R.id.s2_marine_model)).setText("Oceanis 38");
        ((EditText) add.get().findViewById(R.id.s2_marine_license)).setText("FL 1234 AB");
        AppHost.click(add.get(), R.id.s2_marine_bodytype);
        pick(next(Marine_Vehicle_Specs.class), 0, add);
        AppHost.click(add.get(), R.id.s2_marine_save);
        AppHost.waitUntil(() -> add.get().isFinishing());
        assertEquals("2015 Beneteau Oceanis 38 FL 1234 AB 21 2", fields(server.list("vehicles").get(0).getAsJsonObject(),
                "ModelYear", "Make", "ModelName", "LicencePlateNo", "BodyTypeSK", "BTGroupSK"));
    }

    @Test
    public void editAVehicle() throws Exception {
        JsonObject car = vehicle(server, "1001", "2001", "1", "Toyota", "Camry", "2018", "ABC123");
        ActivityController<MainActivity> main = garage(server);
        menu(main.get(), 0, "Edit");
        ActivityController<Add_Vehicle> edit = next(Add_Vehicle.class);
        ((EditText) edit.get().findViewById(R.id.txt_License_no)).setText("NEW 456");
        AppHost.click(edit.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> edit.get().isFinishing());
        assertEquals("NEW 456 Toyota 1001", fields(car, "LicencePlateNo", "Make", "CustomerVehicleSK"));
        back(edit, main);
        // Back in the shell, which rebuilds its tabs (and shows the home tab): the garage shows the change.
        AppHost.waitUntil(() -> {
            TabLayout.Tab garage = ((TabLayout) main.get().findViewById(R.id.tabs_)).getTabAt(2);
            if (garage != null) {
                garage.select();
            }
            return AppHost.screen(main.get()).contains("NEW 456");
        });
    }

    @Test
    public void editAMotorcycle() throws Exception {
        JsonObject bike = vehicle(server, "1003", "2001", "3", "Honda", "CB500F", "2020", "MC 100");
        menu(garage(server).get(), 0, "Edit");
        ActivityController<Add_MotorVehicle> edit = next(Add_MotorVehicle.class);
        ((EditText) edit.get().findViewById(R.id.txt_License_no)).setText("MC 200");
        AppHost.click(edit.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> edit.get().isFinishing());
        assertEquals("MC 200 CB500F 1003", fields(bike, "LicencePlateNo", "ModelName", "CustomerVehicleSK"));
    }

    @Test
    public void deleteAVehicle() throws Exception {
        vehicle(server, "1001", "2001", "1", "Toyota", "Camry", "2018", "ABC123");
        Activity main = garage(server).get();
        menu(main, 0, "Delete");
        AppHost.waitUntil(() -> "Vehicle deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.list("vehicles").size());
        AppHost.waitUntil(() -> !AppHost.screen(main).contains("ABC123"));
    }

    @Test
    public void addingACarChecksTheVinAndTheServerRefusesOneAlreadyListed() throws Exception {
        vehicle(server, "1001", "2001", "1", "Toyota", "Camry", "2018", "ABC123").addProperty("VIN", "4T1B11HK5JU000001");
        ActivityController<Add_Vehicle> add = newVehicle(garage(server).get(), 0, Add_Vehicle.class);
        EditText vin = add.get().findViewById(R.id.ed_vin_no);
        vin.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Enter VIN No", ShadowToast.getTextOfLatestToast());
        AppHost.click(add.get(), R.id.add_vehicle_details);
        assertEquals("VINORLIC", ShadowToast.getTextOfLatestToast());

        vin.setText("1HGCM82633A004352"); // its maker and year are known, not its model
        vin.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppHost.click(add.get(), R.id.add_vehicle_details);
        assertEquals("Validate Model", ShadowToast.getTextOfLatestToast());

        vin.setText("4T1B11HK5JU000001");
        vin.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppHost.waitUntil(() -> ((TextView) add.get().findViewById(R.id.tv_make_text)).getText().toString().equals("Toyota"));
        AppHost.click(add.get(), R.id.add_vehicle_details);
        AppHost.waitUntil(() -> "Veh already list VIN".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.list("vehicles").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(add.get().isFinishing()); // the refused car stays on its form
    }

    @Test
    public void theNewVehicleChoicesShowTheirPicturesNamesAndColours() throws Exception {
        AppHost.click(garage(server).get(), R.id.addVehicle);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.choosevehicletype);
        Set<Integer> colours = new HashSet<>(); // one picture for each type (car, boat, motorcycle), each its own colour
        AppHost.waitUntil(() -> {
            colours.clear();
            for (int i = 0; i < types.getChildCount(); i++) {
                Drawable picture = ((ImageView) types.getChildAt(i).findViewById(R.id.caricon)).getDrawable();
                if (picture instanceof BitmapDrawable) {
                    colours.add(((BitmapDrawable) picture).getBitmap().getPixel(0, 0));
                }
            }
            return colours.size() == 3;
        });
        tap(types, 0, R.id.carlayout);
        ActivityController<Add_Vehicle> add = next(Add_Vehicle.class);
        AppHost.click(add.get(), R.id.bodytypelayout);
        ActivityController<Vehicle_Specs> bodyTypes = next(Vehicle_Specs.class);
        assertTrue(AppHost.screen(bodyTypes.get()).containsAll(Arrays.asList("Sedan", "SUV")));
        pick(bodyTypes, 1, add);
        assertTrue(AppHost.screen(add.get()).toString(), AppHost.screen(add.get()).contains("SUV"));
        Spinner colour = add.get().findViewById(R.id.ed_color);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < colour.getCount(); i++) {
            listed.append(((NotificationCountResponse.VehicleColors) colour.getItemAtPosition(i)).getColor_label()).append(i < 3 ? ", " : "");
        }
        assertEquals("Select vehicle Color, Black, White, Red", listed.toString());
    }

    /** A vehicle of a customer, as the shop keeps it. */
    static JsonObject vehicle(ShopApiServer server, String sk, String customer, String group, String make, String model, String year, String plate) {
        JsonObject vehicle = new JsonObject();
        String[] values = {sk, customer, group, group.equals("1") ? "5001" : "0", make, model, year, plate};
        String[] names = {"CustomerVehicleSK", "CustomerSK", "BTGroupSK", "VehicleSK", "Make", "ModelName", "ModelYear", "LicencePlateNo"};
        for (int i = 0; i < names.length; i++) {
            vehicle.addProperty(names[i], values[i]);
        }
        server.list("vehicles").add(vehicle);
        return vehicle;
    }

    /** A signed-in start (HomePage → MainActivity), then the garage tab. */
    static ActivityController<MainActivity> garage(ShopApiServer server) throws Exception {
        ActivityController<MainActivity> main = shell(2);
        RecyclerView list = main.get().findViewById(R.id.vehiclelist);
        AppHost.waitUntil(() -> list.getChildCount() > 0 || server.list("vehicles").size() == 0);
        return main;
    }

    /** A signed-in start (HomePage → MainActivity), then a tab (0 home, 1 tools, 2 garage, 3 profile). */
    static ActivityController<MainActivity> shell(int tab) throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        ActivityController<MainActivity> main = next(MainActivity.class);
        // The labels the start downloads are stored by a service in the background; "save" is its last.
        AppHost.waitUntil(() -> PreferenceManager.getInstance().getString("save", null) != null);
        TabLayout tabs = main.get().findViewById(R.id.tabs_);
        AppHost.waitUntil(() -> tabs.getTabCount() == 4);
        // The shell builds its tabs twice as it starts (after the tools, then after the notification count):
        // the user waits until the screen stops changing.
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        Object[] shown = {null};
        int[] unchanged = {0};
        AppHost.waitUntil(() -> {
            unchanged[0] = pager.getAdapter() == shown[0] ? unchanged[0] + 1 : 0;
            shown[0] = pager.getAdapter();
            return unchanged[0] >= 10;
        });
        tabs.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a vehicle's menu in the garage and picks the item with this label. */
    static void menu(Activity main, int row, String label) throws Exception {
        tap(main.findViewById(R.id.vehiclelist), row, R.id.options);
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        for (int i = 0; i < popup.getListView().getCount(); i++) {
            if (label.equals(popup.getListView().getItemAtPosition(i))) {
                popup.performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** "New Vehicle", then the vehicle type (0 car, 1 boat, 2 motorcycle). */
    private <T extends Activity> ActivityController<T> newVehicle(Activity main, int type, Class<T> screen) throws Exception {
        AppHost.click(main, R.id.addVehicle);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.choosevehicletype), type, R.id.carlayout);
        return next(screen);
    }

    static <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        Intent intent = AppHost.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Picks a row of a list screen (which then closes) and goes back to the screen below it. */
    private static void pick(ActivityController<?> list, int position, ActivityController<?> below) throws Exception {
        tap(list.get().findViewById(R.id.vehiclespecs), position, R.id.parentlayout);
        back(list, below);
    }

    /** Leaves a finished screen for the one below it, as the back stack would. */
    static void back(ActivityController<?> from, ActivityController<?> to) {
        assertTrue(from.get().isFinishing());
        to.pause();
        from.pause().stop().destroy();
        to.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(RecyclerView list, int position, int id) throws Exception {
        AppHost.waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the row showing this text, or -1. */
    static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A picture in the gallery (the gallery app's part). */
    private static Uri photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "boat.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the crop screen the app started and hands its result back. */
    private static void crop(Activity caller) throws Exception {
        ActivityController<UCropActivity> crop = next(UCropActivity.class);
        ShadowActivity shadow = shadowOf(crop.get());
        shadowOf(caller).receiveResult(crop.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String fields(JsonObject row, String... names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() > 0 ? " " : "").append(row.get(name).getAsString());
        }
        return text.toString();
    }
}
