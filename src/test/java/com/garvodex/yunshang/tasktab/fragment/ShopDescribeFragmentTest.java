/*
 * Opens a merchant from the ranking list and checks its 算力 reward button against the backend.
 * Before the countdown ends a tap adds nothing. After it, one tap adds 5 (120 to 125) and writes a
 * power record. Later taps, or a merchant already claimed, add nothing. open picks the merchant by
 * row position, and power reads user 1's value straight from the backend state.
 */
package com.garvodex.yunshang.tasktab.fragment;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A merchant's introduction and its 算力 reward (J7).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDescribeFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void rewardIsClaimedOnceAfterTheCountdown() throws Exception {
        open(0);
        assertEquals("鲜果坊：当季水果，产地直采。", app.text("describe").trim());
        assertTrue(app.text("sure_bt").endsWith("秒点击领取算力值+5"));
        // During the countdown a tap sends nothing.
        app.tap("sure_bt");
        assertEquals(120, power());
        // Settling for 3.5 s lets the countdown run out, after which the button text loses its
        // seconds prefix.
        app.settle(3500);
        assertEquals("点击领取算力值+5", app.text("sure_bt"));
        app.tap("sure_bt");
        assertEquals("您已经获得过了算力值", app.text("sure_bt"));
        assertEquals(125, power());
        JsonArray records = RunApp.backend().state().getAsJsonObject("asset").getAsJsonObject("accounts").getAsJsonObject("1").getAsJsonArray("power_records");
        // The newest power record, the last array entry, carries the 5 just claimed.
        assertEquals("5", records.get(records.size() - 1).getAsJsonObject().get("horse_power").getAsString());
        app.tap("sure_bt");
        assertEquals(125, power());
    }

    @Test
    public void claimedMerchantOffersNoReward() throws Exception {
        open(2);
        app.settle(3500);
        assertEquals("您已经获得过了算力值", app.text("sure_bt"));
        app.tap("sure_bt");
        assertEquals(120, power());
    }

    /**
     * Row 0 is a merchant not yet claimed and row 2 one already claimed, which is what the two
     * tests rely on.
     */
    private void open(int merchant) throws Exception {
        app.startLoggedIn();
        app.tap("\"数据排行\"");
        app.item("shop_list_recycle", merchant);
        app.tap("\"确定\"");
    }

    private static int power() throws Exception {
        return RunApp.backend().state().getAsJsonObject("home").getAsJsonObject("power").get("1").getAsInt();
    }
}
