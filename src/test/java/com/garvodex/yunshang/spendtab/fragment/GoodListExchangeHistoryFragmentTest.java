package com.garvodex.yunshang.spendtab.fragment;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My exchange history (J71): call service about a pending exchange, or exchange a finished one
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodListExchangeHistoryFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void pendingCallsServiceAndFinishedExchangesAgain() throws Exception {
        app.startLoggedIn();
        app.tap("rb_spend");
        app.item("new_falsh_recycle_view", 1);
        app.tap("\"兑换记录\"");
        assertEquals("兑换记录", app.text("tv_title"));
        // 白茶饼 is finished and may not be exchanged again: nothing opens.
        app.item("new_falsh_recycle_view", 2);
        assertEquals("兑换记录", app.text("tv_title"));
        app.item("new_falsh_recycle_view", 0);
        assertTrue(app.screen().contains("您确定要拨打客服电话么？"));
        assertFalse(SpendFragmentTest.leavesTo(app, "\"取消\"").contains("DIAL"));
        app.item("new_falsh_recycle_view", 0);
        assertTrue(SpendFragmentTest.leavesTo(app, "\"确定\"").contains("android.intent.action.DIAL"));
        // 龙井茶礼盒 (page 2) may be exchanged again.
        app.item("new_falsh_recycle_view", 3);
        assertEquals("商品详情", app.text("tv_title"));
        assertEquals("龙井茶礼盒", app.text("name"));
    }
}
