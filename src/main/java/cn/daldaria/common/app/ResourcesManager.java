package cn.daldaria.common.app;

import android.content.Context;

import cn.daldaria.common.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourcesManager {
    private static final String TAG = ResourcesManager.class.getSimpleName();

    public static Context getAppContext() {
        return SystemManager.getContext();
    }

    /** copies the asset to the dest path, overwriting it */
    public static boolean copyAssetFile(String assetPath, String destPath) {
        try (InputStream in = getAppContext().getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "[copyAssetFile] " + assetPath + " -> " + destPath + ": " + e);
            return false;
        }
    }
}
