/*
 * Resets the backend so application 1 has its seeded state, then opens the table card from the
 * mine entry at position 4. The first test checks the failure banner, saves the card with the
 * title's right-hand action and follows the banner to MerchantsActivity. The second sets wx_status
 * 3 before opening the card and checks that no banner is shown.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MerchantsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop's payment table card (J27): the WeChat-pay state banner follows the onboarding state,
 * the card is saved once storage is allowed, and the banner leads to onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class TKFragmentTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void cardIsSavedAndTheBannerOpensOnboarding() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 4);
        assertEquals("店铺台卡", app.text("tv_title"));
        assertEquals("您的微信收款开通失败，点击重新开通", app.text("state_name"));
        app.tap("ivMenuRightTxt");
        // The first tap only asks for storage, so nothing is saved yet; the second tap saves the
        // card.
        assertNotEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        app.tap("ivMenuRightTxt");
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        app.tap("state");
        assertTrue(app.top() instanceof MerchantsActivity);
    }

    @Test
    public void activePaymentHidesTheBanner() throws Exception {
        app.startLoggedIn();
        // wx_status is set before the card opens, so the screen is built from the active state.
        RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("natives").getAsJsonObject("1").addProperty("wx_status", 3);
        app.tap("rb_mine");
        app.item("mine_recycle", 4);
        assertFalse(app.screen().contains("state_name"));
    }
}
