/*
 * Checks the app's start path under Robolectric: which screen follows the launch on a first run, a
 * later run, a tap on the ad, a back press, or a missing or failing ad, and what login leaves in
 * SecurePreferences. An unset or false FIRSTLOGIN leads to the guide, and a true one leads to the
 * ad splash. A stored Authorization token with DERECTLOGIN set leads past login to main. Tests on
 * the ad path set FIRSTLOGIN before app.start(), since the route is chosen at launch.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: splash, guide, login and the way to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * A fresh RunApp for each test, as JUnit creates the class anew per test method.
     */
    private final RunApp app = new RunApp();

    @Test
    public void firstRunShowsTheGuideWhichLeadsToLogin() throws Exception {
        app.start();
        assertTrue(app.top() instanceof GuideActivity_);
        app.tap("btn_start");
        assertTrue(app.top() instanceof LoginActivity_);
        // Leaving the guide sets FIRSTLOGIN, so the next launch goes to the ad splash instead.
        assertTrue(SecurePreferences.getInstance().getBoolean("FIRSTLOGIN", false));
    }

    @Test
    public void laterRunShowsTheAdAndSkipsToLogin() throws Exception {
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        app.start();
        assertTrue(app.top() instanceof FlashActivity_);
        // Only the prefix is checked, because the skip label carries more text after it.
        assertTrue(app.text("tiaoguo").startsWith("跳过 "));
        app.tap("tiaoguo");
        assertTrue(app.top() instanceof LoginActivity_);
    }

    @Test
    public void tappingTheAdOpensItsPageOverLogin() throws Exception {
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        app.start();
        app.tap("guanggao");
        assertTrue(app.top() instanceof WebActivity_);
        assertTrue(app.top().getIntent().getStringExtra("webUrl").startsWith("https://www.example.com/ad/"));
        // Finishing the web page uncovers login, which was started beneath it.
        app.top().finish();
        app.settle(0);
        assertTrue(app.top() instanceof LoginActivity_);
    }

    @Test
    public void loginWithTheSeededUserReachesMainAndStoresTheToken() throws Exception {
        app.startLoggedIn();
        assertTrue(app.top() instanceof MainActivity_);
        SecurePreferences preferences = SecurePreferences.getInstance();
        // Login keeps a non-empty token, sets DERECTLOGIN, and stores the user's phone and id 1.
        assertNotEquals("", preferences.getString("Authorization", ""));
        assertTrue(preferences.getBoolean("DERECTLOGIN", false));
        assertEquals("13800000000", preferences.getString("USERMOBILE", ""));
        assertEquals(1, preferences.getInt("USERID", 0));
    }

    @Test
    public void emptyOrWrongPasswordStaysOnLogin() throws Exception {
        toLogin();
        app.type("et_phone", "13800000000");
        app.tap("btn_login");
        // An empty password and a wrong one each give a toast, keep the login screen and store no
        // token.
        assertTrue(app.screen().contains("toast: 请输入密码"));
        app.type("et_password", "wrong");
        app.tap("btn_login");
        assertTrue(app.screen().contains("toast: 手机号或密码错误"));
        assertTrue(app.top() instanceof LoginActivity_);
        assertEquals("", SecurePreferences.getInstance().getString("Authorization", ""));
    }

    @Test
    public void storedTokenWithDirectLoginRefreshesAndReachesMain() throws Exception {
        app.startLoggedIn();
        String token = SecurePreferences.getInstance().getString("Authorization", "");
        // The relaunch goes through the ad again. Skipping it with a stored token and DERECTLOGIN
        // set reaches main with a new, non-empty token.
        app.relaunch();
        app.tap("tiaoguo");
        assertTrue(app.top() instanceof MainActivity_);
        assertNotEquals(token, SecurePreferences.getInstance().getString("Authorization", ""));
        assertFalse(SecurePreferences.getInstance().getString("Authorization", "").isEmpty());
    }

    @Test
    public void backDuringTheAdClosesTheAppForGood() throws Exception {
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        app.start();
        app.back();
        // The ad would have ended after 3 s.
        app.settle(4000);
        // No screen is left, so the ad's timer did not open login after the app was closed.
        assertNull(app.top());
    }

    @Test
    public void withNoAdOrAFailedAdTheStartGoesOnAtOnce() throws Exception {
        app.startLoggedIn();
        // With an empty ad list, the splash moves on without waiting for a tap.
        RunApp.backend().state().add("ads", new JsonArray());
        app.relaunch();
        assertTrue(app.top() instanceof MainActivity_);
        // The failure of this endpoint is scoped to the try block through the returned
        // AutoCloseable.
        try (AutoCloseable down = RunApp.failing("GET /api/ad/all")) {
            app.relaunch();
            // A stored token with direct login still leads to main, and the splash is gone.
            assertTrue(app.top() instanceof MainActivity_);
            app.back();
            // A single back press empties the stack, so no splash was left under main.
            assertNull(app.top());
        }
    }

    @Test
    public void splashBroughtToFrontAgainRoutesNowhere() {
        // A launch marked as brought to the front must finish at once and start no further screen.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), FlashActivity_.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity_.class, launch).setup().get();
        assertTrue(flash.isFinishing());
        assertNull(shadowOf(flash).getNextStartedActivity());
    }

    /**
     * Marks the guide as seen so the launch shows the ad, then skips the ad to reach login.
     */
    private void toLogin() throws Exception {
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        app.start();
        app.tap("tiaoguo");
    }
}
