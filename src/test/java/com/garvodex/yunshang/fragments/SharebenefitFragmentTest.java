/*
 * Logs in and opens the profit-share screen from the wallet tab. It checks the balance and deposit
 * texts, then taps channel and bill-type filters and checks which bill numbers the screen shows.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profit-share account (J47): balance and deposit, bills by pay channel and bill type.
 */
@RunWith(RobolectricTestRunner.class)
public class SharebenefitFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void billsFollowTheChosenChannelAndType() throws Exception {
        app.startLoggedIn();
        // settle(1000) lets the start-up work finish before the wallet tab is tapped.
        app.settle(1000);
        app.tap("rb_wallet");
        app.tap("wallet_item4_rl");
        assertEquals("¥1523.40", app.text("profit_tv"));
        assertEquals("保证金 ¥500.00", app.text("deposit_tv"));
        assertTrue(app.screen().contains("FR4003"));
        app.tap("\"微信\"");
        assertTrue(app.screen().contains("FR4004"));
        assertFalse(app.screen().contains("FR4001"));
        // Choosing 推荐分润 empties the list, so no txtOrderno view is left; 银联 then shows FR4002.
        app.tap("\"推荐分润\"");
        assertFalse(app.screen().contains("txtOrderno"));
        app.tap("\"银联\"");
        assertTrue(app.screen().contains("FR4002"));
        assertFalse(app.screen().contains("FR4001"));
    }
}
