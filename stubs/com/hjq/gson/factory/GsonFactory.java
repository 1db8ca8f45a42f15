package com.hjq.gson.factory;

/*
 * Stand-in for GsonFactory (not served here): one shared Gson instance.
 */

import com.google.gson.Gson;

public final class GsonFactory {

    private static Gson sGson;

    public static synchronized Gson getSingletonGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }
}
