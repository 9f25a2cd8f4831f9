/*
 * Opens the verification screen from the mine tab for an unverified user and for a verified one,
 * and checks which layout each sees. Login copies the verification state from the server, so the
 * second test edits the backend before it logs in.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Opening verification (J33): the screen fits the state the server holds, which login stores.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        // Each test starts from a reset backend, since the second test changes the stored user and
        // adds a verified record.
        RunApp.backend().reset();
    }

    @Test
    public void notVerifiedUserStartsWithThePhotos() throws Exception {
        app.startLoggedIn();
        open();
        // Without verification, the photo layout is shown.
        assertNotNull(app.find("rl_idcard_bank"));
        app.back();
        assertTrue(app.top() instanceof MainActivity_);
    }

    @Test
    public void verifiedUserSeesWhatWasSent() throws Exception {
        app.start();
        JsonObject user = RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject();
        // An auth_status of 3 together with a verified record for user 1 makes the screen show the
        // details that were sent.
        user.addProperty("auth_status", 3);
        RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("verified").add("1",
                JsonParser.parseString("{account_name:'张三',id_card:'44030419900101123X',account_no:'6222021234567890123'}"));
        // Login comes after the edits so that the state it stores includes them.
        app.login("13800000000");
        open();
        assertEquals("认证信息", app.text("tv_title"));
        assertEquals("44030419900101123X", app.text("tv_idcardnum"));
        app.back();
        assertTrue(app.top() instanceof MainActivity_);
    }

    private void open() {
        app.tap("rb_mine");
        // Row 7 of the mine list leads to verification.
        app.item("mine_recycle", 7);
        assertTrue(app.top() instanceof VerifyActivity);
    }
}
