/*
 * Checks the wallet tab against a reset backend: the total and two row values, that each account
 * row opens its own screen and returns, and that a user with is_hide set loses the TAKD asset row
 * but keeps the next one. open launches, logs in and waits 1 s before switching tabs, so edits
 * made to the backend beforehand are what the app loads.
 */
package com.garvodex.yunshang.wallet.fragment;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.wallet.AssectInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The wallet tab (J37): the total of the six accounts, each row opening its account.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletFragmentTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void overviewShowsTheAccountsAndEachRowOpensOne() throws Exception {
        open();
        assertEquals("¥16899.95", app.text("red_diamond_amount_tv"));
        assertEquals("5000个", app.text("wallet_item1_text"));
        assertEquals("¥356.80", app.text("wallet_item6_value"));
        // rows and titles are paired by index, so both arrays need the same length and order. Rows
        // 5 and 6 are checked after the loop by other means: the zone's heading text and the
        // activity type.
        String[] rows = {"wallet_item1_rl", "wallet_item2_rl", "wallet_item3_rl", "wallet_item4_rl"};
        String[] titles = {"我的资产", "TAKD资产", "TAKD矿产", "分润"};
        for (int i = 0; i < rows.length; i++) {
            app.tap(rows[i]);
            assertEquals(titles[i], app.text("tv_title"));
            app.back();
        }
        app.tap("wallet_item6_rl");
        assertNotNull(app.findText("分红专区"));
        // The dividend zone is left through back_layout rather than a back press.
        app.tap("back_layout");
        app.tap("wallet_item5_rl");
        assertTrue(app.top() instanceof AssectInActivity);
    }

    @Test
    public void hiddenUserHasNoTakdAssetRow() throws Exception {
        // is_hide is set on the first user before launch, so the app loads it at login.
        RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("is_hide", true);
        open();
        assertNull(app.find("wallet_item2_rl"));
        assertNotNull(app.find("wallet_item3_rl"));
    }

    private void open() throws Exception {
        app.launch();
        app.login("13800000000");
        app.settle(1000);
        app.tap("rb_wallet");
    }
}
