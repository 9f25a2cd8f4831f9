/*
 * Logs in, opens the mine tab and checks the user's name. It then taps mine_recycle entries by
 * position and checks each screen that opens, going back in between so the next tap lands on the
 * mine list again.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MeaaageRemindActivity;
import com.garvodex.yunshang.activities.ShopActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab (J68): the user and the entries from the server, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        assertEquals("张三", app.text("mine_name"));
        // Position 1 opens the address screen, titled 收货地址.
        app.item("mine_recycle", 1);
        assertEquals("收货地址", app.text("tv_title"));
        app.back();
        app.item("mine_recycle", 2);
        assertTrue(app.top() instanceof ShopActivity_);
        // The shop screen learns which merchant to show from the merchant_no extra.
        assertEquals("M10001", app.top().getIntent().getStringExtra("merchant_no"));
        app.back();
        app.item("mine_recycle", 9);
        assertTrue(app.top() instanceof MeaaageRemindActivity);
        app.back();
        app.item("mine_recycle", 12);
        // The last entry needs no back, since the test ends on the share center.
        assertEquals("分享中心", app.text("tv_title"));
    }
}
