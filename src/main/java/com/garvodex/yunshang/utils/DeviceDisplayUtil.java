/*
 * Converts density-independent sizes to pixels using the display's density.
 */
package com.garvodex.yunshang.utils;

import android.content.Context;

public class DeviceDisplayUtil {

    /**
     * dp to pixels, unrounded.
     */
    public static float dip2fpx(Context context, float dp) {
        // Example: 10 dp at density 1.5 gives 15.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
