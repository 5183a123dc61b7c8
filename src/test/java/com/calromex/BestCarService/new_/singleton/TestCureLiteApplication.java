package com.calromex.BestCarService.new_.singleton;

import com.google.firebase.FirebaseApp;

/**
 * Robolectric takes this class in place of CureLiteApplication (its "Test" prefix rule). It does the
 * host's part that Robolectric leaves out: on a device the manifest's FirebaseInitProvider starts
 * Firebase before Application.onCreate.
 */
public class TestCureLiteApplication extends CureLiteApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
