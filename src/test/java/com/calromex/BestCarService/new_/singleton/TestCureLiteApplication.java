package com.calromex.BestCarService.new_.singleton;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

import retrofit2.Retrofit;

/**
 * Robolectric takes this class in place of CureLiteApplication (its "Test" prefix rule). It does the
 * host's part that Robolectric leaves out: on a device the manifest's FirebaseInitProvider starts
 * Firebase before Application.onCreate.
 */
public class TestCureLiteApplication extends CureLiteApplication {
    /**
     * On a device Retrofit hands the app's callbacks to the main thread; it picks that platform by the VM's name when
     * first used, so it is first used here under the device's name. A device starts the app in a new process: Glide's
     * mark that an earlier run (test) loaded an image is dropped.
     */
    @Override
    protected void attachBaseContext(Context base) {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
