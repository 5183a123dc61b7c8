package cn.daldaria.common.app;

import android.content.Context;

/**
 * Holds the application context; the app's Application calls {@link #init(Context)} in onCreate.
 */
public class SystemManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
