/*
 * Singleton giving typed reads and an editor over the private preferences file of the application
 * context.
 */
package com.garvodex.yunshang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvodex.yunshang.YunShangApplication;

/**
 * The app's one preferences file: token, login flags and the stored user keys.
 */
public class SecurePreferences {

    private static final SecurePreferences instance = new SecurePreferences();

    public static SecurePreferences getInstance() {
        return instance;
    }

    /**
     * Looked up on each call instead of stored, so the application context is only needed when a
     * method runs, not when the singleton is made; Android returns the same SharedPreferences
     * object for the same name.
     */
    private SharedPreferences preferences() {
        return YunShangApplication.getContext().getSharedPreferences("yunshang", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    /**
     * The caller must commit or apply the returned editor; nothing is written otherwise.
     */
    public SharedPreferences.Editor edit() {
        return preferences().edit();
    }
}
