package galsavan.voyolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Server.ParseHelper;

/** Driving records (server to SQLite) and the HTTPS jobs of galsavan.voyolibrary against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoyoDataTest {
    private VoyoHost host;
    private VoyoDevice car;

    @Before
    public void start() throws Exception {
        host = new VoyoHost();
        host.login("jdoe", "secret1");
        VoyoHost.await(() -> (car = host.api.getVoyoDeviceManager().getVoyoDeviceBySerial(5001)) != null);
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void tripsAlertsAndAggregates() throws Exception {
        VoyoHost.await(() -> {
            TripInformation stored = VoyoDatabase.getInstance().getTripInformation(7001);
            return stored != null && stored.getCompleted();
        });
        DrivingRecordManager records = host.api.getDrivingRecordManager();
        TripInformation trip = records.getTripByID(7001);
        assertEquals(12.5, trip.getDistanceDriven(), 0.001);
        assertEquals(1800, trip.getTimeDriven());
        assertEquals(1001, trip.getPresentUser().getId());
        AlertInfo alert = records.getAlertsForTrip(trip).get(0);
        assertEquals("Hard braking", alert.getName());
        assertEquals("Speed fell by 30 km/h in one second", alert.getDetail());

        DrivingAggregate day = records.getAggregateForDateRange(host.api.getUserAccountsManager().getVoyoUserAccount(),
                1700000000L, AggregateType.DAILY);
        VoyoHost.await(() -> day.getNumTrips() == 1);
        assertEquals(12.5, day.getDistanceDriven(), 0.001);
        assertEquals(1, day.getNumAlerts());
        assertNull(records.getTripByID(7999));
    }

    @Test
    public void anAlertsUsersFollowItsDetail() {
        // an alert message (0x15) as the server sends it: a 49-byte header, the strings, then one user
        List<Integer> body = new ArrayList<>();
        for (long[] field : new long[][]{{49, 1}, {5001, 4}, {8001, 4}, {0, 4}, {0, 2}, {0, 8}, {0, 8}, {0, 8}, {1, 1},
                {2, 1}, {2, 1}, {6, 2}, {1, 1}, {7001, 4}}) {
            for (int i = (int) field[1] - 1; i >= 0; i--) {
                body.add((int) (field[0] >>> (8 * i)) & 0xFF);
            }
        }
        for (char c : "HBHBdetail".toCharArray()) {
            body.add((int) c);
        }
        body.addAll(Arrays.asList(0x09, 0, 0, 0x03, 0xE9)); // present, user 1001
        AlertInfo alert = new AlertInfo();
        alert.parseFromMessage(body);
        assertEquals("detail", alert.getDetail());
        assertTrue(alert.userPresent(1001));
    }

    @Test
    public void serverNumbersReadAsUnsignedLongs() {
        assertEquals(1L << 32, ParseHelper.multLong(0, 8, Arrays.asList(0, 0, 0, 1, 0, 0, 0, 0)));
        assertEquals(0x80000000L, ParseHelper.multLong(0, 4, Arrays.asList(0x80, 0, 0, 0)));
    }

    @Test
    public void deleteTrip() throws Exception {
        VoyoHost.await(() -> VoyoDatabase.getInstance().getTripInformation(7001) != null);
        VoyoHost.Result<VoyoError> deleted = new VoyoHost.Result<>();
        host.api.getDrivingRecordManager().deleteTrip(host.api.getDrivingRecordManager().getTripByID(7001), deleted::set);
        assertEquals(VoyoError.SUCCESS, deleted.get());
        VoyoHost.await(() -> VoyoDatabase.getInstance().getTripInformation(7001) == null);
        assertNull(host.server.find("trips", "id", 7001)); // nor in the next download
    }

    @Test
    public void httpsRequests() throws Exception {
        VoyoHost.Result<VoyoScanPro> scan = new VoyoHost.Result<>();
        car.getDiagnosticControls().activateScanPro((result, error) -> {
            if (result != null) {
                scan.set(result);
            }
        }, 5001);
        assertEquals("2013 Honda Accord", scan.get().getMakeModelYear());
        assertEquals("P0300", scan.value.getControllerList().get(0).getDtcList().get(0).getDtc_name());
        // the scan read back from the phone's database keeps its codes
        VoyoHost.await(() -> !car.getScanDates().isEmpty());
        VoyoHost.Result<VoyoScanPro> kept = new VoyoHost.Result<>();
        car.getHistoricalScan(car.getScanDates().get(0), kept::set);
        assertEquals(768, kept.get().getControllerList().get(0).getDtcList().get(0).getDtc_number());

        VoyoHost.Result<OBDDataInfo> data = new VoyoHost.Result<>();
        car.getDiagnosticControls().getOBDData(data::set, 5001);
        assertEquals("42000", data.get().getOdometer());

        VoyoHost.Result<DeviceSupportInfo> bySerial = new VoyoHost.Result<>(), byVehicle = new VoyoHost.Result<>();
        VoyoHost.Result<VoyoError> unknown = new VoyoHost.Result<>();
        car.getSupportControls().getDeviceSupportInfo(bySerial::set, true);
        assertTrue(bySerial.get().getFeatures().stream().anyMatch(f -> f.first.getTitle().equals("Door Lock/Unlock") && f.second));
        host.api.requestSupportInfo("Honda", "Accord", "2013", byVehicle::set);
        assertNotNull(byVehicle.get());
        host.api.requestSupportInfo("Ford", "Model T", "1920", unknown::meta);
        assertEquals(VoyoError.UNKNOWN_ERROR, unknown.get());

        VoyoHost.Result<VoyoError> recalls = new VoyoHost.Result<>();
        car.getRecallControls().activateScanRecalls(recalls::meta, 5001);
        assertEquals(VoyoError.RECEIVED_RECALL, recalls.get());
        assertTrue(car.checkedRecalls.containsKey("Fuel pump may fail"));
        VoyoHost.Result<Integer> nhtsa = new VoyoHost.Result<>();
        car.getRecallControls().activateNHTSARecalls(nhtsa::set, false);
        assertEquals(1, (int) nhtsa.get());
        NHTSARecall recall = car.getNHTSAs().get(0);
        assertEquals("1365048000000", recall.getReceivedDate()); // /Date(1365048000000-0400)/, every digit kept
        VoyoHost.Result<VoyoError> done = new VoyoHost.Result<>();
        car.getRecallControls().updateNHTSARecall(recall, done::meta, 1);
        assertEquals(VoyoError.SUCCESS, done.get());
        assertTrue(recall.isChecked());
        assertEquals("{\"13V123000\":true}", host.server.find("devices", "serial", 5001).get("completed").toString());

        UserAccountsManager accounts = host.api.getUserAccountsManager();
        assertEquals(3, accounts.getVoyoTerms().getID());
        assertEquals("Terms of use, version 3.", accounts.getVoyoTerms().getTerms());

        VoyoHost.Result<VoyoError> avatar = new VoyoHost.Result<>();
        accounts.getVoyoUserAccount().changeAvatar(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), avatar::set);
        assertEquals(VoyoError.SUCCESS, avatar.get());
        VoyoHost.await(() -> host.web.images.containsKey("100") && VoyoDatabase.getInstance().getImageFile(100).exists());
        VoyoDatabase.getInstance().getImageFile(100).delete();
        VoyoHost.Result<Bitmap> download = new VoyoHost.Result<>();
        HttpImageHelper.fetchImageAsync(100, (id, image) -> download.set(image));
        assertNotNull(download.get());

        // a token the server no longer knows: no scan, only the final status
        host.server.find("accounts", "name", "jdoe").remove("token");
        VoyoHost.Result<VoyoScanPro> refused = new VoyoHost.Result<>();
        car.getDiagnosticControls().activateScanPro(refused::set, 5001);
        assertNull(refused.get());
    }
}
