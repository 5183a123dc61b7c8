// Stand-in for the unserved library RxPermissions (com.tbruyelle.rxpermissions2): covers only what this app calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

/** Runtime permission requests as an Observable of "all granted". */
public class RxPermissions {

    private static final int REQUEST_CODE = 0x7E57;
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits true when every permission is already granted. Otherwise asks the system for the
     * missing ones and emits the result of checking again.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            if (allGranted(permissions)) return true;
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
            return allGranted(permissions);
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
