package com.it.lepandiscount.module.common.activity;

import android.content.Intent;

import com.it.lepandiscount.base.BaseActivity;

/**
 * The browser screen that the app's own screens open; it shows pages as NormalBrowserActivity does.
 */
public class BrowserActivity extends NormalBrowserActivity {

    public static void startBrowserActivity(BaseActivity activity, String url) {
        activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("url", url));
    }
}
