package com.it.lepandiscount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Starts the stand-in shop server once and points the app at it (before HttpConfig reads the
 * setting), and waits on the paused main looper while replies arrive.
 */
public final class ShopTestSupport {

    private static ShopServer server;

    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.api.url", server.getBaseUrl());
        }
        return server;
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** The launcher as Android starts it, on a device where the policy was agreed before. */
    public static ActivityController<MainActivity> startMain() {
        MMKV.mmkvWithID(MyApplication.getInstance().getPackageName()).putBoolean("policy_agree", true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the tab at position and returns its fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T selectTab(MainActivity activity, int position) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tab_bar)).getTabAt(position).select();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Starts, as Android would, the activity that from asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) from.getClassLoader().loadClass(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The URL that the browser screen, opened last from from, loads. */
    public static String openedUrl(Activity from) throws Exception {
        Activity browser = startNext(from).get();
        return shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** POSTs a JSON body to the stand-in directly, as another client of the same account would. */
    public static JsonObject post(String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) connection.setRequestProperty("X-ACCESS-TOKEN", token);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A reply of the stand-in, read directly for the expected values. */
    public static JsonElement get(String pathAndQuery) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(new URL(server().getBaseUrl() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().get("data");
        }
    }
}
