package com.calromex.BestCarService.new_.singleton;

import android.content.Context;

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
        // Each start is a new process on a device, where Glide's static "tag id already used" flag starts clear.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
