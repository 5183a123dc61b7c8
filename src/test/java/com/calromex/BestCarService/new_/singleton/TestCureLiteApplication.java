package com.calromex.BestCarService.new_.singleton;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric takes this class in place of CureLiteApplication (its "Test" prefix rule). It does the
 * host's part that Robolectric leaves out: on a device the manifest's FirebaseInitProvider starts
 * Firebase before Application.onCreate.
 */
public class TestCureLiteApplication extends CureLiteApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // A device starts the app in a new process; here Glide's statics outlive the previous test.
        Glide.tearDown();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Retrofit delivers callbacks on the main looper when its VM is Android's (named "Dalvik"),
        // as on a device; it picks its platform once, when its class is first loaded.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("java.vm.name", vm);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
