// Stand-in for the unserved library MaterialBarcodeScanner (com.edwardvanraak): covers only what this app calls.
// The camera is a device this build cannot drive: startScan opens no camera but registers the scan as pending,
// and a scan source (a test or the start command) hands in the scanned value through deliver(rawValue).
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.barcode.Barcode;

public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private static MaterialBarcodeScanner sPending;

    private final Activity mActivity;
    private final boolean mBleep;
    private final OnResultListener mListener;

    MaterialBarcodeScanner(Activity activity, boolean bleep, OnResultListener listener) {
        mActivity = activity;
        mBleep = bleep;
        mListener = listener;
    }

    /** Waits for the next scanned value; a later scan replaces an earlier pending one. */
    public void startScan() {
        sPending = this;
    }

    /**
     * Hands a scanned value to the pending scan: its listener gets a Barcode with this raw and
     * display value, on the UI thread. Returns false when no scan is pending.
     */
    public static boolean deliver(String rawValue) {
        final MaterialBarcodeScanner scanner = sPending;
        if (scanner == null) return false;
        sPending = null;
        final Barcode barcode = new Barcode();
        barcode.rawValue = rawValue;
        barcode.displayValue = rawValue;
        if (scanner.mBleep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, 300);
        }
        scanner.mActivity.runOnUiThread(() -> {
            if (scanner.mListener != null) scanner.mListener.onResult(barcode);
        });
        return true;
    }
}
