/*
 * Sets up process-wide services when the app starts. It keeps a static handle to the application
 * and a static flag for whether the business screen is in the foreground. PreferenceManager.init
 * runs at the end of onCreate, so PreferenceManager.getInstance throws until then.
 */
package com.calromex.BestCarService.new_.singleton;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.calromex.BestCarService.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cn.daldaria.common.app.SystemManager;

public class CureLiteApplication extends Application {
    public static CureLiteApplication instance;
    /**
     * Set true by BusinessActivityResumed and false by BusinessActivityPaused; it is static, so it
     * reflects the last of those calls made anywhere in the process.
     */
    private static boolean BusinessActivityVisible;
    FirebaseCrashlytics mAppCrashlytics;
    @Override

    public void onCreate() {
        super.onCreate();
        instance = this;
        SystemManager.init(this);
        mAppCrashlytics = FirebaseCrashlytics.getInstance();
        mAppCrashlytics.log("Testing Firebasecrashs");
        mAppCrashlytics.setCrashlyticsCollectionEnabled(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        PreferenceManager.init(getApplicationContext());
    }

    public static boolean isBusinessActivityVisible() {
        return BusinessActivityVisible;
    }

    public static void BusinessActivityResumed() {
        BusinessActivityVisible = true;
    }

    public static void BusinessActivityPaused() {
        BusinessActivityVisible = false;
    }

    @Override
    protected void attachBaseContext(Context base) {

        try {
            super.attachBaseContext(base);
            // Multidex is installed right after the base context is attached, and Glide's view
            // target tag is then set to an app resource id.
            MultiDex.install(this);
                ViewTarget.setTagId(R.id.glide_custom_view_target_tag);
        }catch(Exception e){
            // Exceptions are swallowed only when the VM name starts with "Java", as on a desktop
            // JVM; on Android's runtime they are rethrown.
            if(!System.getProperty("java.vm.name").startsWith("Java")){
                throw e;
            }
        }

    }

    public static CureLiteApplication getInstance() {
        return instance;
    }
}
