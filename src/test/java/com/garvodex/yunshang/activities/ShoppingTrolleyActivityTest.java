/*
 * Drives the cart screen end to end as the seeded user and checks both what it shows and what the
 * server then holds. A single test walks through the cart in order: an empty delete, choosing by
 * shop and by good, a real delete, opening a good and a shop, then settling a shop into an order.
 * Each step relies on the cart left by the step before, so the steps cannot be reordered freely.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cart (J14) from the mall's cart icon: goods and whole shops chosen, deleted, opened and
 * settled into order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTrolleyActivityTest {

    /**
     * JUnit builds a new test instance for every test method, so each test drives its own RunApp.
     */
    private final RunApp app = new RunApp();

    @Test
    public void cartChoosesDeletesOpensAndSettlesByShop() throws Exception {
        app.startLoggedIn();
        app.tap("\"积分商城\"");
        app.tap("ivMenuRightTxt");
        assertEquals("张三的小店", app.text("tv_shop_name"));
        assertEquals("已下架", app.text("fail_buy"));
        // Deleting with nothing chosen only warns and leaves the cart as it is, which the count of
        // 3 below relies on.
        app.tap("bt_delete");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        app.tap("cb_select_shops");
        assertEquals("合计:¥39.90", app.text("tv_total"));
        // The shop box chose one good worth 39.90. Unchecking it leaves nothing chosen, so the
        // settle count drops to 0.
        app.tap("cb_select_good");
        assertEquals("结算(0)", app.text("bt_settle"));
        app.tap("cb_select_good");
        app.tap("bt_delete");
        // Rechecked and deleted, the good is gone from the server cart too, which leaves 3
        // entries.
        assertEquals(3, cart().size());
        assertEquals("烟台樱桃", app.text("tv_good_name"));

        // An off-shelf good's page shows its buy button as off-shelf, and back returns to the
        // cart.
        app.tap("\"烟台樱桃\"");
        assertEquals("已下架", app.text("button2"));
        app.back();
        app.tap("\"进店 >\"");
        assertTrue(app.top() instanceof ShopActivity_);
        app.back();

        // The first shop has nothing to buy left, so the first shown shop box is 李四茶行's.
        app.tap("cb_select_shops");
        // Settling these goods removes them from the server cart, which goes from 3 entries to 1.
        assertEquals("合计:¥424.00", app.text("tv_total"));
        app.tap("bt_settle");
        assertEquals("确认订单", app.text("tv_title"));
        assertEquals(1, cart().size());
        // The newest order is the last one in the server list.
        JsonArray orders = RunApp.backend().state().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("M10002", order.get("merchant_no").getAsString());
        // The order holds 2 goods, and its amount of 436.00 is 12.00 above the 424.00 total shown
        // before settling.
        assertEquals(2, order.getAsJsonArray("order_items").size());
        assertEquals("436.00", order.get("order_amount").getAsString());
    }

    /**
     * Reads the server's cart for user id 1, the user logged in by startLoggedIn.
     */
    private static JsonArray cart() throws Exception {
        return RunApp.backend().state().getAsJsonObject("shop").getAsJsonObject("carts").getAsJsonArray("1");
    }
}
