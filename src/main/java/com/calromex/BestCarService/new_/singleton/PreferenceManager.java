/*
 * Wraps one private SharedPreferences file behind a lazily created singleton whose state lives in
 * static fields. init must run first to open the file and its editor; getInstance throws
 * IllegalStateException until then. Every setter writes through the one shared editor and commits
 * synchronously, and getters return the caller's default when a key is absent.
 */
package com.calromex.BestCarService.new_.singleton;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static final String SHARED_PREFS = "App_Sh_Prefs";
    private static PreferenceManager sInstance;
    private static SharedPreferences.Editor mEditor;
    private static SharedPreferences mSharedPrefs;

    public static PreferenceManager getInstance() {
        synchronized (PreferenceManager.class) {
            synchronized (PreferenceManager.class) {
                // The instance is only created once both static members exist, so calls made
                // before init fail fast instead of returning an unusable object.
                if (mSharedPrefs != null && mEditor != null) {
                    if (sInstance == null) {
                        sInstance = new PreferenceManager();
                    }
                    return sInstance;
                } else {
                    throw new IllegalStateException("PreferenceManager : Members are not initialised!!! ");
                }
            }

        }

    }

    /**
     * Calling init again replaces the file handle and editor for all existing instances, because
     * the fields are static.
     */
    public static void init(final Context context) {
        PreferenceManager.mSharedPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        PreferenceManager.mEditor = mSharedPrefs.edit();
    }

    public int getInt(String key, int defVal) {
        return mSharedPrefs.getInt(key, defVal);
    }

    public void setInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void setLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }


    public String getString(String key, String defVal) {
        return mSharedPrefs.getString(key, defVal);
    }

    public void setString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void setBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key,boolean defVal) {
        return mSharedPrefs.getBoolean(key, defVal);
    }

    public long getLong(String key,long mDevivecode) {
        return mSharedPrefs.getLong(key, mDevivecode);
    }

    /**
     * Clears the login fields in one commit by writing zeros and empty strings rather than
     * removing the keys, so later reads return those values, not the callers' defaults.
     */
    public void performLogout() {
        mEditor.putInt("RegistrationSK", 0);
        mEditor.putString("FirstName", "");
        mEditor.putString("LastName", "");
        mEditor.putString("ProfilePicture", "");
        mEditor.putString("RegistrationStatus", "");
        mEditor.putString("IsActive", "");
        mEditor.putInt("UserSK", 0);
        mEditor.putString("UserTypeCode", "");
        mEditor.putString("UserType", "");
        mEditor.putString("HospitalStatus", "");
        mEditor.putString("BackgroundImage", "");
        mEditor.commit();

    }


}
