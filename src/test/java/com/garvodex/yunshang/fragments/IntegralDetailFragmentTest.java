package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My points and their history (J66), from the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void pointsShowTheBalanceAndThePagedHistory() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 10);
        assertEquals("120", app.text("txt_integral"));
        assertTrue(app.screen().contains("积分兑换"));
        assertFalse(app.screen().contains("注册奖励"));
        // Five records a page: the sixth comes with page 2.
        app.item("pull_recycler", 5);
        app.item("pull_recycler", 6);
        assertTrue(app.screen().contains("注册奖励"));
    }
}
