/*
 * Opens customer service from row 11 of the mine list, checks the hotline text, and checks that
 * back returns to the mine tab titled 我的.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The customer-service page (J67), from the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServerFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void customerServiceShowsTheHotline() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 11);
        assertTrue(app.screen().contains("客服热线：4000000000"));
        app.back();
        assertEquals("我的", app.text("tv_title"));
    }
}
