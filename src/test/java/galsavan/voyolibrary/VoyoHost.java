package galsavan.voyolibrary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import voyo.VoyoDongle;
import voyo.VoyoServer;
import voyo.VoyoWeb;

/**
 * The library's host under Robolectric: a fresh process (the library's singletons cleared), the VOYO stand-ins on
 * this machine with the library's address settings pointed at them, and a phone that trusts the stand-in's
 * certificate and has an Android id.
 */
final class VoyoHost {
    static final String CLIENT_ID = "0123456789abcdef0123456789abcdef";
    VoyoServer server;
    VoyoWeb web;
    VoyoAPI api;
    /** The phone's GATT link to the dongle in range. */
    android.bluetooth.BluetoothGatt link;

    /** Starts the stand-ins and the library (getInstance, onStart) and waits for the server connection. */
    VoyoHost() throws Exception {
        this(null);
    }

    /** The library started again in a new process of the same phone (after an earlier host), or a first time. */
    VoyoHost(VoyoHost before) throws Exception {
        for (Class<?> c : new Class<?>[]{VoyoAPI.class, VoyoDatabase.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        if (before != null) {
            before.api.getUserAccountsManager().onAppStopped();
        }
        server = before != null ? before.server : new VoyoServer(0).start();
        web = before != null ? before.web : new VoyoWeb(server, 0).start();
        System.setProperty(VoyoServer.HOST, "127.0.0.1");
        System.setProperty(VoyoServer.PORT, String.valueOf(server.port()));
        for (String property : VoyoWeb.URL_PROPERTIES) {
            System.setProperty(property, web.url());
        }
        SSLContext.setDefault(VoyoServer.tls(false));
        HttpsURLConnection.setDefaultSSLSocketFactory(VoyoServer.tls(false).getSocketFactory());
        VoyoDongle.useSettings();
        // the phone: up for a while, an Android id, Bluetooth LE and location on, the permissions granted
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(5));
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        api = VoyoAPI.getInstance(app, CLIENT_ID);
        api.onStart();
        await(() -> api.getUserAccountsManager().serverConnectionState.get() == ConnectionState.CONNECTED);
    }

    /** Logs in through the library and waits for its answer. */
    VoyoError login(String name, String password) throws Exception {
        Result<VoyoError> result = new Result<>();
        api.getUserAccountsManager().loginToAccount(name, password, result::set);
        VoyoUserAccount account = api.getUserAccountsManager().getVoyoUserAccount();
        // the library tells of the result first, then logs out or takes the account info
        await(result.get() == VoyoError.SUCCESS ? () -> account.getFirstName() != null : () -> account.getName() == null);
        return result.value;
    }

    static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /**
     * Brings a dongle into range: its advertisement reaches the library's scan, and the link it opens goes to the
     * dongle, which answers through Robolectric's GATT.
     */
    void inRange(VoyoDongle dongle, String address) {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            link = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.setGattCallback(dongle.wrap(gatt, shadow.getGattCallback()));
            shadow.addDiscoverableService(dongle.service);
            shadow.notifyConnection(address);
        });
        java.nio.ByteBuffer advert = java.nio.ByteBuffer.allocate(18).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        advert.put((byte) 17).put((byte) 7); // complete list of 128-bit service UUIDs
        advert.putLong(dongle.service.getUuid().getLeastSignificantBits()).putLong(dongle.service.getUuid().getMostSignificantBits());
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advert.array()), -60, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback scan : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(1, result);
        }
    }

    void stop() throws Exception {
        api.getUserAccountsManager().onAppStopped();
        server.stop();
        web.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A callback's answer, awaited. */
    static class Result<T> {
        volatile T value;
        volatile boolean done;

        void set(T value) {
            this.value = value;
            done = true;
        }

        <M> void set(T value, M meta) {
            set(value);
        }

        /** For a callback whose meta is the answer. */
        <R> void meta(R result, T meta) {
            set(meta);
        }

        T get() throws Exception {
            await(() -> done);
            return value;
        }
    }
}
