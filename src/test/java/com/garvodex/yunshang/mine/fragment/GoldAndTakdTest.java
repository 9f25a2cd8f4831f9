/*
 * Covers the wallet tab's gold, TAKD asset and TAKD mineral rows, plus the mine tab's gold
 * introduction, against the RunApp backend. seed resets the backend before every test, so neither
 * state edits nor the transfers a test makes carry into the next one. Tests that change seeded
 * data do so before calling open, which launches, logs in and then picks a wallet row by view
 * name. user(id) and asset(id) read backend records by one-based id.
 */
package com.garvodex.yunshang.mine.fragment;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.WebActivity_;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gold and the TAKD accounts of the wallet tab (J48-J52): records, gold transfer, the asset and
 * mineral accounts, giving ore, and the gold introduction of the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldAndTakdTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void goldShowsTotalsAndTogglesItsRecords() throws Exception {
        open("wallet_item1_rl");
        assertEquals("5000", app.text("red_diamond_amount_tv"));
        assertEquals("5500", app.text("red_diamond_amount_alread_tv"));
        assertTrue(app.screen().contains("count: -300"));
        app.tap("todo_pauxu");
        assertEquals("马力记录", app.text("now_paixu"));
        assertTrue(app.screen().contains("邀请好友"));
        assertFalse(app.screen().contains("兑换商品"));
        app.tap("suanli_ll");
        assertEquals("算力记录", app.text("tv_title"));
        app.back();
        app.tap("help_tip");
        assertTrue(app.top() instanceof WebActivity_);
    }

    @Test
    public void transferHiddenWhenCurrencyIsClosed() throws Exception {
        // is_open_currency is turned off before the app starts, so find returns null for the
        // transfer row ll222.
        RunApp.backend().state().getAsJsonObject("version").addProperty("is_open_currency", false);
        open("wallet_item1_rl");
        assertTrue(app.find("ll222") == null);
    }

    @Test
    public void goldTransferChecksFieldsAndPaysTheFee() throws Exception {
        open("wallet_item1_rl");
        app.tap("ll222");
        // Submitting empty fields is refused with the account toast; a wrong password (000000)
        // keeps the screen on 金币转赠, while 666666 goes through.
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 账号不能为空"));
        app.type("name", "13900000000");
        app.type("number", "100");
        app.type("Password", "000000");
        app.tap("submit_sure");
        assertEquals("金币转赠", app.text("tv_title"));
        app.type("Password", "666666");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 转赠成功"));
        // 5000 less the 100 sent and a fee of 5 gives 4895, and the receiver, user 2, ends at 900.
        assertEquals("4895", app.text("red_diamond_amount_tv"));
        assertEquals(0, new BigDecimal(900).compareTo(user(2).get("red_drill").getAsBigDecimal()));
        app.tap("ll222");
        app.tap("go_to_forgetPassword");
        assertEquals("身份驗證", app.text("tv_title"));
    }

    @Test
    public void takdAssetShowsBalanceProfitsAndPagedRecords() throws Exception {
        open("wallet_item2_rl");
        assertEquals("5200.50", app.text("lecAsset_amount"));
        assertEquals("18.80", app.text("red_diamond_amount_alread_tv"));
        assertEquals("9.30", app.text("mali_amount_tv"));
        app.tap("ll_gold_C2C");
        assertEquals("https://www.example.com/h5/c2c", app.top().getIntent().getStringExtra("webUrl"));
        // The C2C row opens a web activity with the page in its webUrl extra; finishing it and
        // settling returns to the asset screen.
        app.top().finish();
        app.settle(0);
        app.tap("ll_asset_password");
        assertEquals("身份驗證", app.text("tv_title"));
        app.back();
        // Reaching items 5 and 6 brings the next page of records, which holds 原始的幣.
        app.item("pull_recycler_LecAsset", 5);
        app.item("pull_recycler_LecAsset", 6);
        assertTrue(app.screen().contains("原始的幣"));
    }

    @Test
    public void takdTopUpWaitsForTheAccount() throws Exception {
        // The account request fails while the screen opens, so without the account the top-up row
        // leads nowhere and the title stays TAKD资产.
        try (AutoCloseable down = RunApp.failing("GET /api/asset/aseat_coin_account")) {
            open("wallet_item2_rl");
        }
        app.tap("ll_asset_toUp");
        assertEquals("TAKD资产", app.text("tv_title"));
    }

    @Test
    public void takdMineralGiftReloadsItsRecords() throws Exception {
        open("wallet_item3_rl");
        assertEquals("860", app.text("lecMineral_amount"));
        app.tap("ll_mineral_toUp");
        app.type("phone", "13900000000");
        // An empty amount is refused; a gift of 20 then shows in the records and moves ore from
        // account 1 (860 to 840) to account 2, which holds 20.
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 转赠矿石不能为空"));
        app.type("asseat_number", "20");
        app.type("password", "666666");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("贈送礦石-13900000000"));
        assertEquals(0, new BigDecimal(840).compareTo(asset(1).get("mine").getAsBigDecimal()));
        assertEquals(0, new BigDecimal(20).compareTo(asset(2).get("mine").getAsBigDecimal()));
    }

    @Test
    public void goldIntroductionOpensFromTheMineTab() throws Exception {
        app.startLoggedIn();
        app.settle(1000);
        app.tap("rb_mine");
        // Row 14 of the mine list opens the gold introduction; settle(1000) lets the app run for a
        // second after login before the tab is tapped.
        app.item("mine_recycle", 14);
        assertEquals("金币简介", app.text("tv_title"));
    }

    /** Starts the app on the seeded data (as changed by the test), logs in and opens a wallet row. */
    private void open(String row) throws Exception {
        app.launch();
        app.login("13800000000");
        app.settle(1000);
        app.tap("rb_wallet");
        app.tap(row);
    }

    private static JsonObject user(int id) throws Exception {
        return RunApp.backend().state().getAsJsonArray("users").get(id - 1).getAsJsonObject();
    }

    private static JsonObject asset(int id) throws Exception {
        return RunApp.backend().state().getAsJsonObject("asset").getAsJsonObject("accounts").getAsJsonObject(String.valueOf(id));
    }
}
