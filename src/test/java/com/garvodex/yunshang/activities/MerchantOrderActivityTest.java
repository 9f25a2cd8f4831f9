/*
 * Exercises the seller's side of orders: the shop order list opened from the mine tab, one order's
 * details, and the shipping and logistics sheets. open() logs in and taps 店铺订单. Results are
 * checked on screen and in the backend through OrderActivityTest.order, which hands back the live
 * order record. A shipped order reaches status 3.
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
 * The shop's orders from the mine tab (J19), one order's details (J20), shipping and changing
 * the logistics (J21).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void shopOrdersPageByTabAndShowTheirTimeline() throws Exception {
        open();
        // The default tab's first row is the seeded unpaid order.
        assertEquals("订单号:YS202405062001", app.text("txt_order_no"));
        // Showing rows 4 and then 7 loads the later pages, so an older order appears.
        app.item("pull_recycler", 4);
        app.item("pull_recycler", 7);
        assertTrue(app.screen().contains("订单号:YS202404242007"));
        app.tap("\"已完成\"");
        // On a completed order, the confirm button opens its logistics with the latest trace.
        app.tap("bt_sure");
        assertEquals("物流单号:SF0987654321", app.text("log_num"));
        assertEquals("【深圳市】已签收", app.text("describe_log"));
    }

    @Test
    public void orderDetailsOpenLogisticsOnlyWithATrackingNumber() throws Exception {
        open();
        // An order that has a tracking number opens logistics from its details.
        app.tap("\"待收货\"");
        app.tap("\"海南金煌芒\"");
        assertEquals("待收货", app.text("order_status"));
        assertEquals("YT5566778899", app.text("log_num"));
        app.tap("rl_go_to_look_log");
        assertEquals("【杭州市】快件已到达西湖营业点", app.text("describe_log"));
        app.back();
        app.back();
        // A pending order has no tracking number, so the same tap leaves the details title in
        // place.
        app.tap("\"待发货\"");
        app.tap("\"阿克苏冰糖心苹果\"");
        assertEquals("待发货", app.text("order_status"));
        app.tap("rl_go_to_look_log");
        assertEquals("订单详情", app.text("tv_title"));
    }

    @Test
    public void ordersAreShippedByExpressOrCourierAndTheirLogisticsChanged() throws Exception {
        open();
        app.tap("\"待发货\"");
        app.tap("bt_sure");
        // The empty form is checked for the company first, then for the tracking number.
        app.tap("sure_log");
        assertEquals("物流公司不能为空", ShadowToast.getTextOfLatestToast());
        app.tap("select_log_name");
        app.tap("\"顺丰速运\"");
        app.tap("btnSubmit");
        app.tap("sure_log");
        assertEquals("物流单号不能为空", ShadowToast.getTextOfLatestToast());
        app.type("log_num", "SF5550001111");
        app.tap("sure_log");
        // This live record is kept and checked again after the logistics change further down.
        JsonObject express = OrderActivityTest.order("2002");
        assertEquals(3, express.get("status").getAsInt());
        assertEquals("SF5550001111", express.getAsJsonObject("shipping").get("ship_order_number").getAsString());

        app.tap("bt_sure");
        app.type("go_home_name", "赵师傅");
        // Seven digits are refused, eleven are accepted, and the phone is stored on order 2003.
        app.type("go_home_phone", "1350000");
        app.tap("sure_go_home");
        assertEquals("联系号码有误或未填写", ShadowToast.getTextOfLatestToast());
        app.type("go_home_phone", "13500000001");
        app.tap("sure_go_home");
        JsonObject courier = OrderActivityTest.order("2003");
        assertEquals(3, courier.get("status").getAsInt());
        assertEquals("13500000001", courier.get("shipping_phone").getAsString());

        app.tap("\"待收货\"");
        app.tap("bt_sure");
        // On an order awaiting receipt, the same button opens the 修改物流 sheet instead of shipping.
        assertEquals("修改物流", app.text("tv_title"));
        app.tap("select_log_name");
        app.tap("\"中通快递\"");
        app.tap("btnSubmit");
        app.type("log_num", "ZT1230004567");
        app.tap("sure_log");
        assertEquals("中通快递", express.getAsJsonObject("shipping").get("express_company_name").getAsString());
        // The change is written into the shipping company and shows up as the first trace entry,
        // naming the new company and number.
        assertEquals("【中通快递】物流信息已修改，运单号ZT1230004567",
                express.getAsJsonArray("traces").get(0).getAsJsonObject().get("accept_station").getAsString());
    }

    @Test
    public void expressListFailingIsToldToTheSeller() throws Exception {
        open();
        app.tap("\"待发货\"");
        // The express list fails only while the shipping sheet opens; the seller stays on 查看收货人
        // and sees the error toast.
        try (AutoCloseable down = RunApp.failing("GET /api/merchant/order_express")) {
            app.tap("bt_sure");
        }
        assertEquals("查看收货人", app.text("tv_title"));
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsOrderDetailShowsPoints() throws Exception {
        open();
        app.tap("\"待收货\"");
        app.tap("\"水果礼盒\"");
        // A points order shows 积分 in place of a currency: the unit price with no decimals, the
        // totals with two.
        assertEquals("300积分", app.text("product_price"));
        assertEquals("300.00积分", app.text("total_money"));
        assertEquals("300.00积分", app.text("need_pay_money"));
    }

    @Test
    public void unpaidOrderShowsItsStatus() throws Exception {
        open();
        assertEquals("订单号:YS202405062001", app.text("txt_order_no"));
        assertTrue(app.screen().contains("type: 待支付"));
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.tap("\"店铺订单\"");
    }
}
