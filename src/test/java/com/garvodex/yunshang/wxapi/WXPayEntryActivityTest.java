/*
 * Drives the two WeChat entry activities by starting them the way WeChat returns to the app.
 * weChat builds a PayResp with the given errCode and puts it in the intent together with the
 * message extras. For payments, payWithWeChat first leaves an unpaid order. Then errCode 0 must
 * lead to the success page, and -2 to the order list opened with type 1. A return from a share
 * only has to leave the main activity on top.
 */
package com.garvodex.yunshang.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MainActivity_;
import com.garvodex.yunshang.activities.OrderActivity_;
import com.garvodex.yunshang.activities.SuccessOrderActivity_;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Coming back from WeChat: after a payment (J83), WeChat's answer lands on the order's page;
 * after a share (J84) the user is back where they were. WeChat itself is the test's part.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void paidOrderLandsOnItsSuccessPage() throws Exception {
        payWithWeChat();
        weChat(WXPayEntryActivity.class, 0);
        assertTrue(app.screen().contains("toast: 支付成功"));
        assertTrue(app.top() instanceof SuccessOrderActivity_);
    }

    @Test
    public void cancelledPaymentLandsOnTheUnpaidOrders() throws Exception {
        payWithWeChat();
        weChat(WXPayEntryActivity.class, -2);
        assertTrue(app.screen().contains("toast: 支付取消"));
        assertTrue(app.top() instanceof OrderActivity_);
        assertEquals(1, app.top().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void comingBackFromAShareReturnsToTheApp() throws Exception {
        app.startLoggedIn();
        weChat(WXEntryActivity.class, 0);
        assertTrue(app.top() instanceof MainActivity_);
    }

    /** Buys a product and pays with WeChat, which is not installed here: the order stays unpaid. */
    private void payWithWeChat() throws Exception {
        app.startLoggedIn();
        app.tap("\"积分商城\"");
        // Row 0 of the points mall is bought with the 5斤 and 75mm options picked; bt_sure is
        // tapped on two screens in turn.
        app.item("mRecycleView", 0);
        app.tap("button2");
        app.tap("\"5斤\"");
        app.tap("\"75mm\"");
        app.tap("bt_sure");
        app.tap("bt_sure");
        app.tap("\"微信支付\"");
        app.tap("pay_sure");
        assertTrue(app.screen().contains("toast: 请安装微信"));
    }

    /** WeChat's answer to the app, as WeChat sends it. */
    private void weChat(Class<?> entry, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and the other response fields into the bundle that becomes the
        // intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
        int sdk = 0x27000D00;
        Context context = RuntimeEnvironment.getApplication();
        // The value under _mmessage_checksum is built from the same content, sdk value and package
        // as the extras beside it, so all of them must change together. FLAG_ACTIVITY_NEW_TASK is
        // needed because the start comes from the application context, not an activity.
        context.startActivity(new Intent(context, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdk, "com.tencent.mm"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // settle(0) lets the entry activity handle the answer and open its next screen before the
        // assertions run.
        app.settle(0);
    }
}
