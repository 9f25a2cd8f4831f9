package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.utils.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The intro video after the guide (J2): a stored token that may log in directly is refreshed
 * into the main screen; otherwise login.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void videoLogsInWithAStoredTokenOrSendsToLogin() throws Exception {
        app.startLoggedIn();
        String token = SecurePreferences.getInstance().getString("Authorization", "");
        // The guide shows again (e.g. after an update) while the token is kept.
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", false).commit();
        app.relaunch();
        assertTrue(app.top() instanceof GuideActivity_);
        app.tap("btn_start");
        assertTrue(app.top() instanceof MainActivity_);
        assertNotEquals(token, SecurePreferences.getInstance().getString("Authorization", ""));
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", false).putBoolean("DERECTLOGIN", false).commit();
        app.relaunch();
        app.tap("btn_start");
        assertTrue(app.top() instanceof LoginActivity_);
    }
}
