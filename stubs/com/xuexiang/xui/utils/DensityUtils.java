package com.xuexiang.xui.utils;

/*
 * Stand-in for XUI's DensityUtils (XUI is not served here): dp to pixels from the display density.
 */

import android.content.res.Resources;

public final class DensityUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
