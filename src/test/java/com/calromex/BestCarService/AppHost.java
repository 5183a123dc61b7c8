package com.calromex.BestCarService;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Map;

import shopapi.ShopApiServer;

/** The app's host under Robolectric: starts the shop API stand-in, runs activities and services as Android would. */
public final class AppHost {
    private AppHost() {
    }

    public static ShopApiServer startServer() throws Exception {
        ShopApiServer server = new ShopApiServer(0).start();
        System.setProperty(ShopApiServer.URL_PROPERTY, server.url());
        System.setProperty("vpic.url", server.root());
        return server;
    }

    /**
     * A customer the shop API knows, with the session a sign-in stores (the keys HomePage reads on the next start).
     * Returns the customer's row in the stand-in, which a test may change.
     */
    public static JsonObject signIn(ShopApiServer server) {
        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerSK", "2001");
        customer.addProperty("CustomerID", "jdoe");
        customer.addProperty("UserName", "jdoe");
        customer.addProperty("Password", "secret1");
        customer.addProperty("FirstName", "John");
        customer.addProperty("LastName", "Doe");
        customer.addProperty("MobileNo", "5550100");
        customer.addProperty("EmailID", "jdoe@example.com");
        customer.addProperty("PreferredLocation", "1523");
        customer.addProperty("NotifSoundName", "Horn");
        server.list("customers").add(customer);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.setInt("CustomerSK", 2001);
        prefs.setInt("ShopCustomerSK", 1523);
        prefs.setInt("LOGOUTSession", 1);
        return customer;
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits (running the main looper and started services) for the next activity the app starts, then runs it. */
    public static Activity next(Class<? extends Activity> expected) throws Exception {
        Intent intent = nextStarted();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return launch(expected, intent);
    }

    public static Intent nextStarted() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
            Intent started = app.getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper, with its clock (layout frames, delayed posts), until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shell (MainActivity) builds its tabs anew, back on the home tab, as each of its start calls answers; this
     * waits until its pages have stayed the same for about two seconds.
     */
    public static void settled(Activity shell) throws Exception {
        ViewPager pager = shell.findViewById(R.id.viewpager);
        Object[] pages = {null};
        int[] quiet = {0};
        waitUntil(() -> {
            quiet[0] = pager.getAdapter() != null && pager.getAdapter() == pages[0] ? quiet[0] + 1 : 0;
            pages[0] = pager.getAdapter();
            return quiet[0] >= 40;
        });
    }

    /** The row at this position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) throws Exception {
        waitUntil(() -> {
            list.scrollToPosition(position); // again, until a layout has the row
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user comes back to an activity from one it started. */
    public static void returnTo(Activity activity) {
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
    }

    private static final Map<String, Service> RUNNING = new HashMap<>();

    /** Runs the services the app started; as on a device, a service already running gets the new start command. */
    public static void runServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            Service running = RUNNING.get(name);
            if (running == null || running.getApplication() != RuntimeEnvironment.getApplication()) {
                running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create().get();
                RUNNING.put(name, running);
            }
            running.onStartCommand(service, 0, 1);
            if (running instanceof IntentService) { // its work runs on its own thread: wait for it
                shadowOf((Looper) ReflectionHelpers.getField(running, "mServiceLooper")).idle();
            }
        }
    }

    /** Clicks the view with this id in the activity, then runs the main looper. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible views, in order. */
    public static List<String> screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (hint != null && hint.toString().trim().length() > 0) {
                texts.add("[" + hint.toString().trim() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
