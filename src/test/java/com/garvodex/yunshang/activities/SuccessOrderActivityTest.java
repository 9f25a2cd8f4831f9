/*
 * Buys a points product from the points mall with points alone and checks the order-placed screen,
 * the stored order and the points taken. It then follows the screen's links to the order's details
 * and back to main.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The order-placed screen (J17) after a points product is paid with points alone, and its link
 * to the order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class SuccessOrderActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void zeroCashOrderIsPaidAtOnceAndOpensItsDetails() throws Exception {
        app.startLoggedIn();
        app.tap("\"积分商城\"");
        app.tap("mall_tab_1");
        app.item("recycler_view", 1);
        app.item("pull_recycler", 1);
        app.tap("button2");
        app.tap("bt_sure");
        app.tap("bt_sure");
        assertTrue(app.top() instanceof SuccessOrderActivity_);
        JsonArray orders = RunApp.backend().state().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("order_no").getAsString(), app.text("order_id"));
        // Status 2 is the state the details page below shows as 待发货.
        assertEquals(2, order.get("status").getAsInt());
        // The 100 points paid are stored as -100 in the user's first points record, and the user
        // is left with 20.
        assertEquals(20, RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject().get("integral").getAsInt());
        JsonObject record = RunApp.backend().state().getAsJsonObject("prize").getAsJsonObject("integral_records").getAsJsonArray("1").get(0).getAsJsonObject();
        assertEquals("-100", record.get("integral").getAsString());

        app.tap("order");
        assertEquals("订单详情", app.text("tv_title"));
        assertEquals("待发货", app.text("order_status"));
        assertEquals("总计:100积分", app.text("order_amount"));
        app.back();
        // The home button on the order-placed screen returns to main.
        app.tap("back_home");
        assertTrue(app.top() instanceof MainActivity_);
    }
}
