package com.garvodex.yunshang.datalist.fragment;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.datalist.activity.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The news flash tab (J3): page 1, and page 2 once the last row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void newsFlashLoadsPageByPageAndOpensARow() throws Exception {
        app.startLoggedIn();
        app.tap("rb_news");
        assertTrue(app.screen().contains("flash_title: 云商上线积分兑换专区"));
        // The last row of page 1 comes into view: page 2 is asked for.
        app.item("new_falsh_recycle_view", 4);
        assertTrue(app.top() instanceof ScreenActivity);
        app.back();
        app.item("new_falsh_recycle_view", 6);
        assertEquals("云商冬季活动开启", app.text("share_title"));
        assertEquals("2026-12-12", app.text("share_time"));
    }
}
