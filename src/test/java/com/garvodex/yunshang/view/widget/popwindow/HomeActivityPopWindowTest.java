package com.garvodex.yunshang.view.widget.popwindow;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MainActivity_;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home prize popup (J8): a prize bubble shows it; inviting friends or claiming from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityPopWindowTest {

    private final RunApp app = new RunApp();

    @Test
    public void invitingPrizeLeadsToTheInvitationCode() throws Exception {
        openPopup("1");
        assertEquals("蓝牙耳机", app.text("good_name"));
        assertEquals("2", app.text("have_people"));
        assertEquals("3", app.text("need_people"));
        app.tap("button_left");
        assertNull(app.find("good_name"));
        app.settle(600);
        app.tap("\"奖品\"");
        app.tap("button_right");
        assertTrue(app.top() instanceof MainActivity_);
        assertEquals("YS0001", app.text("invite_code_tv"));
    }

    @Test
    public void prizeToClaimIsClaimedFromThePopup() throws Exception {
        openPopup("3");
        assertEquals("电饭煲", app.text("good_name"));
        assertEquals("立即领取", app.text("button_right"));
        app.tap("button_right");
        app.tap("sure");
        app.tap("\"确定\"");
        JsonObject prize = RunApp.backend().state().getAsJsonObject("prize").getAsJsonArray("awards").get(2).getAsJsonObject();
        assertEquals(3, prize.get("status").getAsInt());
        // The claim screen closes over the home tab, whose bubbles of the claimed prize are gone.
        assertEquals("首页", app.text("tv_title"));
        assertNull(app.findText("奖品"));
    }

    /** Home with the first prize bubble naming that prize, and the bubble tapped. */
    private void openPopup(String prizeId) throws Exception {
        RunApp.backend().reset();
        for (JsonElement bubble : RunApp.backend().state().getAsJsonObject("home").getAsJsonObject("red_zuan").getAsJsonArray("1")) {
            if (bubble.getAsJsonObject().get("type").getAsInt() == 2) {
                bubble.getAsJsonObject().addProperty("prize_record_id", prizeId);
            }
        }
        app.launch();
        app.login("13800000000");
        // FastUtils drops taps in the 1.5 s after the bubbles load.
        app.settle(1600);
        app.tap("\"奖品\"");
    }
}
