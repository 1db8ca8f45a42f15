package com.ut.device;

/*
 * Stand-in for the UTDID device-id library (not served here): a random id, created once and kept
 * in SharedPreferences.
 */

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UTDevice {

    public static String getUtdid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String utdid = preferences.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            preferences.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
