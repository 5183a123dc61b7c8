// Stand-in for the unserved library MaterialBarcodeScanner (com.edwardvanraak): covers only what this app calls.
// No camera is opened (see MaterialBarcodeScanner), so the camera settings (auto focus, back camera) and the prompt text have nothing to act on.
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;

public class MaterialBarcodeScannerBuilder {
    private Activity mActivity;
    private boolean mBleep;
    private MaterialBarcodeScanner.OnResultListener mListener;

    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        mBleep = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        return this;
    }

    public MaterialBarcodeScannerBuilder withText(String text) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener listener) {
        mListener = listener;
        return this;
    }

    public MaterialBarcodeScanner build() {
        if (mActivity == null) throw new IllegalStateException("withActivity() is required");
        return new MaterialBarcodeScanner(mActivity, mBleep, mListener);
    }
}
