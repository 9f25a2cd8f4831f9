/*
 * Orders from the 积分商城 list and checks both the confirm-order screen and the backend's last order
 * and first user. Each choice made on the screen (address, delivery type, pickup point) shows up
 * in the order straight after the tap, so the tests read order() right away. Paying with WeChat
 * ends at the install prompt, because no WeChat package is installed, so the orders stay at status
 * 1. Failing endpoints last only for their try block.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Confirming and paying an order (J16): address, delivery type, pickup point, points and
 * WeChat pay, which answers unpaid here; and the checks before paying.
 */
@RunWith(RobolectricTestRunner.class)
public class SureOrderFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void addressPickupPointAndPointsAreSavedThenWeChatLeavesItUnpaid() throws Exception {
        app.startLoggedIn();
        buyFirstProduct();
        // Opens the address list and picks position 1, whose receiver 张小明 then appears in the
        // order's shipping.
        app.tap("relativeLayout4");
        app.item("recycler_view", 1);
        assertEquals("收货人:张小明", app.text("order_name"));
        assertEquals("张小明", order().getAsJsonObject("shipping").get("ship_to").getAsString());

        // Each tap toggles the points discount; the two totals differ by ¥10.00, which matches the
        // use_integral of 10 recorded when paying.
        app.tap("integration_select");
        assertEquals("¥59.90", app.text("order_money"));
        app.tap("integration_select");
        assertEquals("¥49.90", app.text("order_money"));

        // Choosing 上门自提 sets shipping_type 2 and makes a pickup point required before confirming.
        app.tap("ll_delivery_way");
        app.tap("\"上门自提\"");
        app.tap("btnSubmit");
        assertEquals(2, order().get("shipping_type").getAsInt());
        app.tap("bt_sure");
        assertEquals("请选择自提网点", ShadowToast.getTextOfLatestToast());
        app.tap("ll_to_store_way");
        app.item("recycler_view", 1);
        assertEquals("南山自提点", app.text("tv_to_store_way"));
        assertEquals("南山自提点", order().getAsJsonObject("shipping_position").get("shop_name").getAsString());

        // bt_sure opens the payment step and pay_sure confirms it.
        app.tap("bt_sure");
        app.tap("pay_sure");
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // The order gets a prepay_id but stays at status 1, and the user's 120 points are not
        // taken.
        assertEquals(1, order().get("status").getAsInt());
        assertEquals(10, order().get("use_integral").getAsInt());
        assertTrue(order().has("prepay_id"));
        assertEquals(120, user().get("integral").getAsInt());
    }

    @Test
    public void withoutAnAddressPayingAsksForOneWhichIsThenAdded() throws Exception {
        app.startLoggedIn();
        // Empties user 1's address list before buying, so the order starts with no address.
        RunApp.backend().state().getAsJsonObject("order").getAsJsonObject("addresses").add("1", new JsonArray());
        buyFirstProduct();
        app.tap("bt_sure");
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        // relativeLayout5 opens the new-address form, and btnDefault saves it; the new address
        // becomes the order's address straight away.
        app.tap("relativeLayout5");
        app.type("itemView1", "王小二");
        app.type("itemView2", "13711112222");
        app.tap("tv_city");
        app.tap("\"广东省\"");
        app.tap("\"深圳市\"");
        app.tap("\"福田区\"");
        app.type("txtAddressInfo", "福华路88号1201");
        app.tap("btnDefault");
        assertEquals("收货人:王小二", app.text("order_name"));
        JsonObject shipping = order().getAsJsonObject("shipping");
        assertEquals("福华路88号1201", shipping.get("address").getAsString());
        // 福田区 is sent as region id 440304.
        assertEquals("440304", shipping.get("region_id").getAsString());
        app.tap("bt_sure");
        assertTrue(app.screen().contains("微信支付"));
    }

    @Test
    public void pointsOrderBeyondTheUsersPointsStaysUnpaid() throws Exception {
        app.startLoggedIn();
        // Position 2 of the points mall costs 300 points, more than the user's 120.
        app.tap("\"积分商城\"");
        app.item("mRecycleView", 2);
        app.tap("button2");
        app.tap("bt_sure");
        assertEquals("300积分", app.text("order_money"));
        // Confirming again leaves the confirm screen open, with the order unpaid and the points
        // untouched.
        app.tap("bt_sure");
        assertEquals("确认订单", app.text("tv_title"));
        assertEquals(1, order().get("status").getAsInt());
        assertEquals(120, user().get("integral").getAsInt());
    }

    @Test
    public void addressOrPickupPointTheServerRefusesIsToBeChosenAgain() throws Exception {
        app.startLoggedIn();
        buyFirstProduct();
        // The address refresh fails only inside this block, so the picked address is not kept and
        // confirming asks for one again.
        try (AutoCloseable down = RunApp.failing("POST /api/shop/refresh_address")) {
            app.tap("relativeLayout4");
            app.item("recycler_view", 1);
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        app.tap("bt_sure");
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        app.tap("ll_delivery_way");
        app.tap("\"上门自提\"");
        app.tap("btnSubmit");
        // The same holds for the pickup point: its save fails, so confirming still asks for one.
        try (AutoCloseable down = RunApp.failing("POST /api/shop/shipping_position")) {
            app.tap("ll_to_store_way");
            app.item("recycler_view", 1);
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        app.tap("bt_sure");
        assertEquals("请选择自提网点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderWithoutPointsKeepsItsAmountWhenPaid() throws Exception {
        app.startLoggedIn();
        // With 0 points there is nothing to deduct, so the amount stays ¥59.90.
        user().addProperty("integral", 0);
        buyFirstProduct();
        app.tap("bt_sure");
        app.tap("pay_sure");
        // orderInfo is a ;-separated string whose last field is the amount; the message argument
        // prints the whole string if the check fails.
        assertTrue(SecurePreferences.getInstance().getString("orderInfo", ""), SecurePreferences.getInstance().getString("orderInfo", "").endsWith(";59.90;"));
    }

    /**
     * Buys position 0 of the points mall with the 5斤 and 75mm options, leaving the confirm screen
     * open.
     */
    private void buyFirstProduct() {
        app.tap("\"积分商城\"");
        app.item("mRecycleView", 0);
        app.tap("button2");
        app.tap("\"5斤\"");
        app.tap("\"75mm\"");
        app.tap("bt_sure");
    }

    private static JsonObject order() throws Exception {
        JsonArray orders = RunApp.backend().state().getAsJsonArray("orders");
        // The last entry of orders is the one this test created.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static JsonObject user() throws Exception {
        return RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject();
    }
}
