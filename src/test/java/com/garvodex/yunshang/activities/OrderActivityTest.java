/*
 * Runs the buyer's orders opened from the mine tab: pay, cancel with a reason, logistics, confirm
 * receipt and details. Statuses are read from the backend through order(id), which the merchant
 * tests share. The codes checked are 1 unpaid, 5 cancelled and 4 received.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My purchase orders (J18) from the mine tab: tabs by status, pages, pay, cancel with a reason,
 * logistics, confirm receipt and an order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void ordersArePaidCancelledReceivedAndOpened() throws Exception {
        open();
        app.tap("\"待支付\"");
        app.tap("bt_sure");
        app.tap("pay_sure");
        // With no WeChat installed, paying only shows a toast and the order stays unpaid.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order("1001").get("status").getAsInt());
        app.tap("bt_cancel");
        // Dismissing the reason picker keeps the order unpaid; picking 信息填写错误 cancels it with
        // reason code 2.
        app.tap("btnCancel");
        assertEquals(1, order("1001").get("status").getAsInt());
        app.tap("bt_cancel");
        app.tap("\"信息填写错误\"");
        app.tap("btnSubmit");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order("1001").get("status").getAsInt());
        assertEquals(2, order("1001").get("cancel_reason").getAsInt());

        app.tap("\"待收货\"");
        // For an order awaiting receipt, bt_cancel opens logistics and bt_sure confirms receipt.
        app.tap("bt_cancel");
        assertEquals("物流单号:SF1234567890", app.text("log_num"));
        assertEquals("【深圳市】快件已到达福田营业点", app.text("describe_log"));
        app.back();
        app.tap("bt_sure");
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(4, order("1003").get("status").getAsInt());

        app.tap("\"已完成\"");
        app.tap("\"安吉白茶\"");
        assertEquals("已完成", app.text("order_status"));
        // A pickup order shows its outlet and phone in the consignee field.
        assertEquals("自提网点:西湖门店  0571-87770001", app.text("consignee"));
        // A tap on the order's product changes nothing.
        app.item("recycler_view", 0);
        assertEquals("已完成", app.text("order_status"));
    }

    @Test
    public void allTabBringsThePagesAndCourierOrdersShowTheirCourier() throws Exception {
        open();
        // Rows 4 and 6 bring the later pages, which hold a cancelled order.
        app.item("pull_recycler", 4);
        app.item("pull_recycler", 6);
        assertTrue(app.screen().contains("已取消"));
        app.tap("\"待收货\"");
        // The second row is a courier order, so its logistics name the courier instead of a
        // company.
        app.tap("bt_cancel", 1);
        assertEquals("配送员:赵师傅", app.text("log_company"));
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.tap("\"我的订单\"");
    }

    static JsonObject order(String id) throws Exception {
        // Returns the live record whose "id" field equals the given id, so later app changes show
        // in it.
        return backend.BackendServer.find(RunApp.backend().state().getAsJsonArray("orders"), "id", id);
    }
}
