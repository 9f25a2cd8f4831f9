/*
 * Checks the home tab as the logged-in user: collecting red-drill bubbles, the pause after each
 * bubble load during which taps are dropped, and the menu entries. Each collection is checked
 * against the server state: the user's red_drill balance, the last gold record and the removed
 * bubble. Settling 1600 ms after a load is enough for taps to count.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.ShopActivity_;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab (J9): the red-drill bubbles and the menu grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void bubblesAreCollectedAndAPrizeBubbleOpensItsPopup() throws Exception {
        app.startLoggedIn();
        // An ended bubble is not shown.
        assertFalse(app.screen().contains("5金币"));
        // Taps made right after the bubbles load are dropped, so time passes first.
        app.settle(1600);
        app.tap("\"12金币\"");
        assertTrue(app.screen().contains("toast: 领取成功，金币+12"));
        assertFalse(app.screen().contains("12金币"));
        // Collecting 12 on top of 5000 gives 5012.
        assertEquals(5012, user().get("red_drill").getAsDouble(), 0);
        JsonArray gold = RunApp.backend().state().getAsJsonObject("asset").getAsJsonObject("accounts").getAsJsonObject("1").getAsJsonArray("gold_records");
        assertEquals("12", gold.get(gold.size() - 1).getAsJsonObject().get("red_drill").getAsString());
        // The collected bubble 9001 is gone from user 1's list.
        assertNull(BackendServer.find(RunApp.backend().state().getAsJsonObject("home")
                .getAsJsonObject("red_zuan").getAsJsonArray("1"), "id", "9001"));
        // A prize bubble opens a popup that names its good.
        app.tap("\"奖品\"");
        assertEquals("电饭煲", app.text("good_name"));
    }

    @Test
    public void tapRightAfterAReloadIsDropped() throws Exception {
        app.startLoggedIn();
        app.settle(1600);
        // As the prize claim screen asks when it is done.
        EventBus.getDefault().post("refresh_home_zuan_list");
        // settle(0) delivers the event, which reloads the bubbles and starts the pause again.
        app.settle(0);
        app.tap("\"30金币\"");
        // The tap inside the pause is dropped, so the balance stays 5000.
        assertEquals(5000, user().get("red_drill").getAsDouble(), 0);
        app.settle(1600);
        app.tap("\"30金币\"");
        // After the pause, the same bubble counts: 5000 + 30 = 5030.
        assertEquals(5030, user().get("red_drill").getAsDouble(), 0);
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        app.startLoggedIn();
        assertTrue(app.screen().contains("text204: 3"));
        app.tap("\"积分商城\"");
        assertTrue(app.top() instanceof ShopActivity_);
        // The mall opens with its type and its merchant number as intent extras.
        assertEquals("co_shop", app.top().getIntent().getStringExtra("mall_type"));
        assertEquals("M10001", app.top().getIntent().getStringExtra("merchant_no"));
        app.back();
        app.tap("\"我的商户\"");
        assertEquals("我的商户", app.text("tv_title"));
    }

    /**
     * Looks up user 1 in the server's user list.
     */
    private static JsonObject user() throws Exception {
        return BackendServer.find(RunApp.backend().state().getAsJsonArray("users"), "id", "1");
    }
}
