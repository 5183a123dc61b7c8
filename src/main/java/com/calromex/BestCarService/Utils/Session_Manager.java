package com.calromex.BestCarService.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the JSON lists handed from one screen to the next: the fuel/recall vehicle group and
 * child lists, and the branch shop group and child lists. Getters return null when nothing is
 * stored.
 */
public class Session_Manager {

    private static final String PREF_NAME = "Session_Prefs";
    private static final String FUEL_CHILD = "FuelChild";
    private static final String FUEL_GROUP = "FuelGroup";
    private static final String SHOP_CHILD = "ShopChild";
    private static final String SHOP_GROUP = "ShopGroup";

    private final SharedPreferences mPrefs;

    public Session_Manager(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void CreateChildFuel(String json) {
        mPrefs.edit().putString(FUEL_CHILD, json).apply();
    }

    public void CreateGroupFuel(String json) {
        mPrefs.edit().putString(FUEL_GROUP, json).apply();
    }

    public String GetChildFuel() {
        return mPrefs.getString(FUEL_CHILD, null);
    }

    public String GetChilddetail() {
        return mPrefs.getString(SHOP_CHILD, null);
    }

    public String GetGroupdetail() {
        return mPrefs.getString(SHOP_GROUP, null);
    }

    public void RemoveFuelGroupchild() {
        mPrefs.edit().remove(FUEL_CHILD).remove(FUEL_GROUP).apply();
    }
}
