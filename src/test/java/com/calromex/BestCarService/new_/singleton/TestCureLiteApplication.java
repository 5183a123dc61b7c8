package com.calromex.BestCarService.new_.singleton;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

/**
 * Robolectric takes this class in place of CureLiteApplication (its "Test" prefix rule). It does the
 * host's part that Robolectric leaves out: on a device the manifest's FirebaseInitProvider starts
 * Firebase before Application.onCreate, and every start is a new process, with Glide's static state
 * new (Robolectric keeps it from the test before, and Glide then refuses the app's setTagId).
 */
public class TestCureLiteApplication extends CureLiteApplication {
    @Override
    protected void attachBaseContext(Context base) {
        Glide.tearDown();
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
