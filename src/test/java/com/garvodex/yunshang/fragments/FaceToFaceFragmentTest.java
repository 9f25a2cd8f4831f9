/*
 * Registers a friend under the logged-in user from the share center's face-to-face page. The phone
 * is checked before a code is requested, and the code is checked before registering. The server
 * state is then read to confirm the new user's parent and the inviter's child count, or that no
 * user was added. A last test makes the code request fail and leaves the page before the failure
 * arrives.
 */
package com.garvodex.yunshang.fragments;

import android.support.v4.app.FragmentActivity;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering a friend face to face with their phone and an SMS code (J80).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void friendIsRegisteredUnderTheUser() throws Exception {
        open();
        app.type("ed_phone", "1380000");
        app.tap("tv_getcode");
        // A seven-digit number is refused before any code is requested.
        assertTrue(app.screen().contains("toast: 手机号有误或未填写"));
        app.type("ed_phone", "13912345678");
        app.tap("btn_sure");
        // A valid number without a code is refused at confirmation.
        assertTrue(app.screen().contains("toast: 请输入验证码"));
        app.tap("tv_getcode");
        assertTrue(app.screen().contains("toast: 获取成功"));
        app.sms("ed_code");
        app.tap("btn_sure");
        assertTrue(app.screen().contains("toast: 您已开通成功"));
        // A successful registration closes the page back to the share center.
        assertEquals("分享中心", app.text("tv_title"));
        JsonObject friend = BackendServer.find(users(), "mobile", "13912345678");
        // The friend is linked to user 1, whose child count becomes 4.
        assertEquals(1, friend.get("parent").getAsInt());
        assertEquals("4", BackendServer.find(users(), "id", "1").get("children").getAsString());
    }

    @Test
    public void wrongCodeOrAKnownNumberRegistersNobody() throws Exception {
        open();
        app.type("ed_phone", "13912345678");
        app.tap("tv_getcode");
        app.type("ed_code", "000000");
        app.tap("btn_sure");
        // A wrong code keeps the page open and adds no user.
        assertEquals("面对面注册", app.text("tv_title"));
        assertNull(BackendServer.find(users(), "mobile", "13912345678"));
        int known = users().size();
        app.type("ed_phone", "13900000000");
        app.type("ed_code", "123456");
        app.tap("btn_sure");
        assertEquals("面对面注册", app.text("tv_title"));
        // A number that is already registered is refused as well, since the user count does not
        // change.
        assertEquals(known, users().size());
    }

    @Test
    public void codeRequestFailingAfterThePageClosedIsIgnored() throws Exception {
        open();
        app.type("ed_phone", "13912345678");
        try (AutoCloseable down = RunApp.failing("POST /api/onboard/get_msg_code")) {
            app.find("tv_getcode").performClick();
            // The user leaves before the answer comes.
            app.top().onBackPressed();
            ((FragmentActivity) app.top()).getSupportFragmentManager().executePendingTransactions();
            app.settle(0);
        }
        // The share center is shown, and the late failure did not disturb it.
        assertEquals("分享中心", app.text("tv_title"));
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 12);
        app.tap("rl_facetoface");
    }

    /**
     * The server's user list; BackendServer.find returns null when no entry matches.
     */
    private static JsonArray users() throws Exception {
        return RunApp.backend().state().getAsJsonArray("users");
    }
}
