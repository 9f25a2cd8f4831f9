/*
 * Checks which onboarding step the merchant screen opens for each application state, reached
 * through item 6 of the mine list. Each test resets the backend. open() rewrites wx_status and
 * grade_id on the seeded application before the screen is opened. The tests pin these cases: the
 * seeded state is refused, 0 gives the application form, 1 is under review, 3 with grade "3" is
 * approved, and 3 with grade "1" opens 商户等级. Going back from the first step returns to
 * MainActivity_.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Merchant onboarding status (J29): MerchantsActivity opens the step that fits the application's
 * state, and closing that first step closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantsActivityTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void refusedApplicationOffersBothWaysBack() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 6);
        assertEquals("审核未通过", app.text("tv_merchants_status"));
        // A refused application offers both buttons but hides btn_merchants_wl.
        assertNotNull(app.find("btn_merchants_sm"));
        assertNotNull(app.find("btn_merchants_again"));
        assertNull(app.find("btn_merchants_wl"));
        app.back();
        assertTrue(app.top() instanceof MainActivity_);
    }

    @Test
    public void eachStateOpensItsStep() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        open(0, "0");
        assertEquals("商家入驻", app.text("tv_title"));
        assertNotNull(app.find("shop_name"));
        app.back();
        // The values are set before each opening because the screen reads the application when it
        // opens.
        open(1, "3");
        assertEquals("审核中", app.text("tv_merchants_status"));
        assertNull(app.find("btn_merchants_wl"));
        app.back();
        open(3, "3");
        assertEquals("审核通过", app.text("tv_merchants_status"));
        app.back();
        open(3, "1");
        assertEquals("商户等级", app.text("tv_title"));
        app.back();
        assertTrue(app.top() instanceof MainActivity_);
    }

    /** Sets the seeded user's application and opens onboarding from the mine tab. */
    private void open(int wxStatus, String gradeId) throws Exception {
        JsonObject application = RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("natives").getAsJsonObject("1");
        // wx_status is stored as a number and grade_id as a string, the form the screen receives.
        application.addProperty("wx_status", wxStatus);
        application.addProperty("grade_id", gradeId);
        app.item("mine_recycle", 6);
    }
}
