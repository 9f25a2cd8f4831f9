/*
 * Opens news-flash rows from the news tab as share cards. Both sharing through the picker and
 * cancelling it return the user to main with a toast.
 */
package com.garvodex.yunshang.datalist.activity;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A news flash shared as an image card (J4) through the platform picker (J81): any outcome closes
 * the card.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void cardIsSharedThroughThePickerAndCloses() throws Exception {
        app.startLoggedIn();
        app.tap("rb_news");
        app.item("new_falsh_recycle_view", 1);
        assertEquals("本周算力排行更新", app.text("share_title"));
        // trim() allows for whitespace around the content shown.
        assertEquals("算力排行每小时更新一次。", app.text("share_content").trim());
        // Choosing a target in the picker reports success and closes the card.
        app.tap("\"朋友圈\"");
        assertTrue(app.screen().contains("toast: 分享成功"));
        assertTrue(app.top() instanceof MainActivity_);
    }

    @Test
    public void closingThePickerCancelsAndClosesTheCard() throws Exception {
        app.startLoggedIn();
        app.tap("rb_news");
        app.item("new_falsh_recycle_view", 0);
        // Back dismisses the picker, which counts as cancelling the share.
        app.back();
        assertTrue(app.screen().contains("toast: 分享取消"));
        assertTrue(app.top() instanceof MainActivity_);
    }
}
