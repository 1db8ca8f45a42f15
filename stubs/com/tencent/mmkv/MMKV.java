package com.tencent.mmkv;

/*
 * Stand-in for MMKV: the package is served, but its native library cannot load on this host. Each
 * store is a SharedPreferences file named by its id.
 */

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {

    private static Context sContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(sContext.getSharedPreferences(id, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
