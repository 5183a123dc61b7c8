package com.calromex.BestCarService.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

/**
 * Reads text (a VIN) with the camera for Add_Vehicle and Add_MotorVehicle (RC_OCR_CAPTURE). The
 * camera preview runs through the Play services TextRecognizer; the text seen last is shown, and
 * a tap returns it: result CommonStatusCodes.SUCCESS with the text in the "String" extra.
 * The text source is pluggable: when the static hook mTextSource is set (by a test or a start
 * command standing in for the camera, which is a device), its text is returned at once and the
 * camera is not used.
 */
public class Ocr_Camera_Capture extends AppCompatActivity implements SurfaceHolder.Callback {

    public interface TextSource {
        String readText();
    }

    /** Stands in for the camera when set. */
    public static TextSource mTextSource;
    private static final int RC_CAMERA = 2;
    private CameraSource mCameraSource;
    private TextView mTextView;
    private volatile String mLastText;
    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mTextSource != null) {
            deliver(mTextSource.readText());
            return;
        }
        setContentView(R.layout.s2_ocr_capture);
        mPrefsMgr = PreferenceManager.getInstance();
        mTextView = findViewById(R.id.s2_ocr_text);
        mTextView.setText(mPrefsMgr.getString("Camera_Sacnner", " "));
        SurfaceView mPreview = findViewById(R.id.s2_ocr_preview);
        mPreview.getHolder().addCallback(this);
        mPreview.setOnClickListener(v -> deliver(mLastText));
        mTextView.setOnClickListener(v -> deliver(mLastText));

        TextRecognizer mRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        mRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                SparseArray<TextBlock> mBlocks = detections.getDetectedItems();
                StringBuilder mText = new StringBuilder();
                for (int i = 0; i < mBlocks.size(); i++) {
                    mText.append(mBlocks.valueAt(i).getValue()).append("\n");
                }
                if (mText.length() > 0) {
                    mLastText = mText.toString().trim();
                    runOnUiThread(() -> mTextView.setText(mLastText));
                }
            }
        });
        if (!mRecognizer.isOperational()) {
            Toast.makeText(this, mPrefsMgr.getString("Could_nt_settup", " "), Toast.LENGTH_LONG).show();
        }
        mCameraSource = new CameraSource.Builder(getApplicationContext(), mRecognizer)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1280, 1024)
                .setRequestedFps(2.0f)
                .setAutoFocusEnabled(true)
                .build();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_CAMERA);
        }
    }

    private void deliver(String mText) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        setResult(CommonStatusCodes.SUCCESS, new Intent().putExtra("String", mText));
        finish();
    }

    @SuppressLint("MissingPermission")
    private void startCamera(SurfaceHolder holder) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                mCameraSource.start(holder);
            } catch (Exception e) {
                Toast.makeText(this, mPrefsMgr.getString("Error_Camera_access", " "), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera(((SurfaceView) findViewById(R.id.s2_ocr_preview)).getHolder());
            } else {
                Toast.makeText(this, mPrefsMgr.getString("Error_Camera_access", " "), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        mCameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraSource != null) {
            mCameraSource.release();
        }
    }
}
