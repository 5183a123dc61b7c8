package galsavan.voyolibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.VoyoError;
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

    /** Starts the stand-ins and the library (getInstance, onStart) and waits for the server connection. */
    VoyoHost() throws Exception {
        for (Class<?> c : new Class<?>[]{VoyoAPI.class, VoyoDatabase.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        Field lv = galsavan.voyolibrary.Helpers.MyLog.class.getDeclaredField("logLevel"); lv.setAccessible(true); lv.set(null, 2); //DEBUG
        server = new VoyoServer(0).start();
        web = new VoyoWeb(server, 0).start();
        System.setProperty(VoyoServer.HOST, "127.0.0.1");
        System.setProperty(VoyoServer.PORT, String.valueOf(server.port()));
        for (String property : VoyoWeb.URL_PROPERTIES) {
            System.setProperty(property, web.url());
        }
        SSLContext.setDefault(VoyoServer.tls(false));
        HttpsURLConnection.setDefaultSSLSocketFactory(VoyoServer.tls(false).getSocketFactory());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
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
