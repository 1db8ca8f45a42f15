/*
 * Shows a short toast using the application instance as its context, so no activity is needed. As
 * with any Toast, call it on the main thread.
 */
package com.it.lepandiscount.utils;

import android.widget.Toast;

import com.it.lepandiscount.base.MyApplication;

public class XToastUtils {

    public static void toast(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
