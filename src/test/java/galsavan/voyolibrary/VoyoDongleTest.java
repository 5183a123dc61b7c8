package galsavan.voyolibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VoyoError;
import voyo.VoyoDongle;

/** The dongle jobs of galsavan.voyolibrary over Bluetooth, against the dongle and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoyoDongleTest {
    private static final String VIN = "1HGCR2F3XDA000001";
    private VoyoHost host;
    private VoyoDevice car;
    private VoyoDongle dongle;

    @Before
    public void start() throws Exception {
        host = new VoyoHost();
        host.login("jdoe", "secret1");
        VoyoHost.await(() -> (car = host.api.getVoyoDeviceManager().getVoyoDeviceBySerial(5001)) != null);
        // the dongle's key, from the server's device info, stored
        VoyoHost.await(() -> car.getEncryptionKey() != null && Arrays.equals(car.getEncryptionKey(), VoyoDatabase.getInstance().getEncryptionKey(5001)));
        dongle = new VoyoDongle(5001, VIN, car.getEncryptionKey());
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    private void connect() throws Exception {
        host.inRange(dongle, "00:11:22:33:44:55");
        VoyoHost.await(() -> car.bluetoothConnectionState.get() == ConnectionState.CONNECTED);
    }

    @Test
    public void scanConnectAndAuthenticate() throws Exception {
        connect();
        assertEquals(VIN, car.getObdDevice().getVIN());
        VoyoHost.Result<List<VoyoDevice>> scan = new VoyoHost.Result<>();
        host.api.getVoyoDeviceManager().scanForDevice(scan::set);
        assertEquals(car, scan.get().get(0));
        // connecting again at once: the old link's report of its end, coming after that, leaves the new link be
        OBDDevice obd = car.getObdDevice();
        obd.disconnect(true);
        assertTrue(obd.connect());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(OBDDevice.STATE_DISCONNECTED, obd.getConnectionState());
    }

    @Test
    public void unknownDongleIsNotAuthenticated() throws Exception {
        // a dongle the account holds no key for: in range, but no encrypted stream
        host.inRange(new VoyoDongle(5002, "JT2BF22K1W0000002", new byte[16]), "00:11:22:33:44:66");
        VoyoHost.await(() -> VoyoDevice.findBySerial(5002) != null
                && VoyoDevice.findBySerial(5002).bluetoothConnectionState.get() == ConnectionState.IN_RANGE);
        assertEquals(ConnectionState.DISCONNECTED, car.bluetoothConnectionState.get());
    }

    @Test
    public void liveValues() throws Exception {
        connect();
        dongle.values.put(VehicleParamID.VEHICLE_SPEED.getLocalID(), new byte[]{0x1F, 0x40});
        VoyoHost.Result<VehicleParameter> speed = new VoyoHost.Result<>();
        car.requestLocalParameter(VehicleParamID.VEHICLE_SPEED, speed::set);
        assertEquals(80f, (Float) speed.get().getValue(), 0.001);
        // a garbled packet brings a fresh seed, not the one the dongle already used, and values go on
        int taken = dongle.seeds.size();
        dongle.sendGarbled();
        VoyoHost.await(() -> dongle.seeds.size() > taken);
        assertFalse(Arrays.equals(dongle.seeds.get(taken - 1), dongle.seeds.get(taken)));

        VoyoHost.Result<VehicleParameterGroup> group = new VoyoHost.Result<>();
        car.rawParamGroups.addCallback(group::set);
        assertTrue(car.requestParameterGroup(VehicleParamGroupID.VHS_RPM_ECON));
        dongle.send(new byte[]{(byte) 0x80, 13, 6, 0x1F, 0x40, 0x09, (byte) 0xC4, 0, 0, 0, 0, 1, 0, 0, 0, 0});
        assertEquals(2500, group.get().getValue(VehicleParamID.ENGINE_RPM));
    }

    @Test
    public void carCommands() throws Exception {
        connect();
        DeviceDoorControls doors = car.getDoorControls();
        assertEquals(VoyoError.NOT_AVAILABLE, doors.actuateLocks(true));
        // the car reports door lock and trunk controls (doors and panels group)
        dongle.send(new byte[]{(byte) 0x80, 9, 2, 0x40, 0, 0, 0, 0, 0x40, 0, 0, 0});
        VoyoHost.await(() -> doors.getKeylessEntryAvailable() && doors.getKeylessTrunkAvailable());
        int before = dongle.received.size();
        assertEquals(VoyoError.SUCCESS, doors.setKeylessEntryEnabled(true));
        assertEquals(VoyoError.SUCCESS, doors.actuateLocks(true));
        assertEquals(VoyoError.SUCCESS, doors.openTrunk());
        assertEquals(VoyoError.SUCCESS, doors.setAutoKeyAllowed(true)); // auto-key is on by default: sent now
        assertEquals(VoyoError.SUCCESS, car.getDiagnosticControls().clearDTCs());
        car.getImmobilizerControls().setImmobilizerEnabled(true);
        car.getStartStopControls().setStartStopEnabled(true);
        VoyoHost.await(() -> dongle.received.size() == before + 4); // lock, trunk, auto-key on, clear DTCs
        assertArrayEquals(new byte[]{(byte) 0x83, 0, 2, 11, 15, 4}, dongle.received.get(before + 2));
        JsonObject row = host.server.find("devices", "serial", 5001);
        VoyoHost.await(() -> row.has("settings") && row.getAsJsonObject("settings").size() == 4);
        assertEquals("{\"2\":[1],\"0\":[1],\"3\":[1],\"7\":[1]}", row.get("settings").toString());

        shadowOf(host.link).notifyDisconnection("00:11:22:33:44:55"); // out of range
        VoyoHost.await(() -> car.bluetoothConnectionState.get() == ConnectionState.DISCONNECTED);
        assertEquals(VoyoError.NO_DEVICE_CONNECTION, doors.actuateLocks(false));
    }

    @Test
    public void phoneGpsOnRequest() throws Exception {
        connect();
        VoyoHost.await(() -> car.serverConnectionState.get() == ConnectionState.CONNECTED);
        host.server.pushGpsRequest(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.4642);
        fix.setLongitude(9.19);
        fix.setTime(System.currentTimeMillis());
        JsonObject row = host.server.find("devices", "serial", 5001);
        LocationManager locations = host.api.getLocationManager();
        VoyoHost.await(() -> {
            shadowOf(locations).simulateLocation(fix);
            return row.has("gps");
        });
        assertEquals("[45.4642,9.19]", row.get("gps").toString());
        VoyoHost.await(() -> car.getLocationMonitor().getCoordinate() != null);
        assertEquals(45.4642, car.getLocationMonitor().getCoordinate().getLatitude(), 1e-4);
        host.server.pushGpsRequest(false);
    }
}
