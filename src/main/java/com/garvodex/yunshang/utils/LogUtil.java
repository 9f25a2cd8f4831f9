/*
 * Thin wrapper sending messages to Android's log at error level.
 */
package com.garvodex.yunshang.utils;

import android.util.Log;

public class LogUtil {

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
