/*
 * Exchanges goods from the spend tab's exchange list and checks the screens against the backend
 * state: the user's red_drill, account 1's gold_records, the exchange history under key 1, and the
 * orders list. openGood(n) opens the list's first item and then good n, and user() is the first
 * user.
 */
package com.garvodex.yunshang.spendtab.fragment;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Exchanging goods for red drill (J70), and the result panel of a refused exchange (J72).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void exchangeTakesTheRedDrillAndPlacesTheOrder() throws Exception {
        openGood(2);
        assertEquals("青瓷茶杯", app.text("name"));
        assertEquals("300", app.text("price"));
        // The order count is taken before sure so that exactly one new order can be checked.
        int orders = state().getAsJsonArray("orders").size();
        app.tap("sure");
        assertEquals("确认订单", app.text("tv_title"));
        // sure opens 确认订单 and takes 300 red drill, from 5000 to 4700; the newest exchange names
        // product 502 with status 1.
        assertEquals("¥8.00", app.text("order_money"));
        assertEquals(4700, user().get("red_drill").getAsInt());
        // The spend is in the gold records, which 累计 is worked out from.
        JsonArray gold = state().getAsJsonObject("asset").getAsJsonObject("accounts").getAsJsonObject("1").getAsJsonArray("gold_records");
        assertEquals("-300", gold.get(gold.size() - 1).getAsJsonObject().get("red_drill").getAsString());
        JsonObject exchange = history().get(0).getAsJsonObject();
        assertEquals(502, exchange.get("product_id").getAsInt());
        assertEquals(1, exchange.get("status").getAsInt());
        JsonArray placed = state().getAsJsonArray("orders");
        assertEquals(orders + 1, placed.size());
        JsonObject order = placed.get(placed.size() - 1).getAsJsonObject();
        assertEquals("青瓷茶杯", order.getAsJsonArray("order_items").get(0).getAsJsonObject().get("product_name").getAsString());
        assertEquals(1, order.get("buyer_id").getAsInt());
    }

    @Test
    public void refusedExchangeShowsTheFailPanelThenTheHistory() throws Exception {
        // 紫砂壶 costs 6000, more than the user's 5000.
        openGood(4);
        app.tap("sure");
        assertEquals("兑换结果", app.text("tv_title"));
        assertNotNull(app.findText("兑换失败"));
        // After 3.5 seconds the fail panel gives way to the history, which has four entries, one
        // of them 处理中, and red_drill is untouched.
        app.settle(3500);
        assertEquals("兑换记录", app.text("tv_title"));
        assertEquals(5000, user().get("red_drill").getAsInt());
        assertEquals(4, history().size());
        assertTrue(app.screen().contains("处理中"));
    }

    /** The detail of the n-th good (from 1) of the exchange list. */
    @Test
    public void sureWaitsForTheGoodWhosePriceShowsWhole() throws Exception {
        // With the detail request failing, sure neither leaves 商品详情 nor places an order.
        try (AutoCloseable down = RunApp.failing("GET /api/task/get_exchange_good_detail")) {
            openGood(2);
        }
        int orders = RunApp.backend().state().getAsJsonArray("orders").size();
        app.tap("sure");
        assertEquals("商品详情", app.text("tv_title"));
        assertEquals(orders, RunApp.backend().state().getAsJsonArray("orders").size());
        app.back();
        JsonObject good = RunApp.backend().state().getAsJsonObject("task").getAsJsonArray("goods").get(1).getAsJsonObject();
        // Good 2's price and freight are edited to halves; reopened, they show as the whole
        // numbers 300 and 8.
        good.addProperty("red_drill", "299.5");
        good.addProperty("freight", "7.5");
        app.item("new_falsh_recycle_view", 2);
        assertEquals("300", app.text("price"));
        assertEquals("8", app.text("tv_fight"));
    }

    private void openGood(int n) throws Exception {
        app.startLoggedIn();
        app.tap("rb_spend");
        app.item("new_falsh_recycle_view", 1);
        // Goods above 3 are reached by first opening good 3 and going back, e.g. n=4 opens 3, goes
        // back, then opens 4.
        app.item("new_falsh_recycle_view", Math.min(n, 3));
        if (n > 3) {
            app.back();
            app.item("new_falsh_recycle_view", n);
        }
    }

    private static JsonObject state() throws Exception {
        return RunApp.backend().state();
    }

    private static JsonObject user() throws Exception {
        return state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static JsonArray history() throws Exception {
        return state().getAsJsonObject("task").getAsJsonObject("exchanges").getAsJsonArray("1");
    }
}
