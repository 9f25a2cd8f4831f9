/*
 * Claims prize 3 (电饭煲) to a delivery address and checks its backend record: status 2 before the
 * claim and 3 after it, with the chosen address stored. openClaim goes to the mine tab, row 8,
 * list item 2 and then sure. prize() reads awards[2].
 */
package com.garvodex.yunshang.mine.fragment;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.mine.activity.PrizeListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Claiming a prize to a delivery address (J64).
 */
@RunWith(RobolectricTestRunner.class)
public class SureGoodFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void claimToAnotherAddressMovesThePrizeToClaimed() throws Exception {
        app.startLoggedIn();
        openClaim();
        app.tap("rl_have_address");
        // The second address, 张小明's, is picked; 取消 in the confirm dialog leaves status 2, while 确定
        // sets 3 and returns to the prize list.
        app.item("recycler_view", 1);
        assertEquals("收货人：张小明", app.text("txtName"));
        app.tap("sure");
        app.tap("\"取消\"");
        assertEquals(2, prize().get("status").getAsInt());
        app.tap("sure");
        app.tap("\"确定\"");
        assertEquals(3, prize().get("status").getAsInt());
        assertEquals("科技园南路12号3栋", prize().getAsJsonObject("address").get("address").getAsString());
        assertTrue(app.top() instanceof PrizeListActivity);
        assertTrue(app.screen().contains("奖品已成功领取"));
    }

    @Test
    public void withoutAnAddressNothingIsClaimed() throws Exception {
        RunApp.backend().reset();
        // The address list under key 1 is emptied before launch, so the claim screen has no
        // address and sure only shows a toast.
        RunApp.backend().state().getAsJsonObject("order").getAsJsonObject("addresses").add("1", new JsonArray());
        app.launch();
        app.login("13800000000");
        openClaim();
        assertTrue(app.screen().contains("请选择收货地址"));
        app.tap("sure");
        assertTrue(app.screen().contains("toast: 请选择地址"));
        assertEquals(2, prize().get("status").getAsInt());
    }

    /** The claim screen of 电饭煲 (prize 3, to claim). */
    private void openClaim() {
        app.tap("rb_mine");
        app.item("mine_recycle", 8);
        app.item("pull_recycler", 2);
        app.tap("sure");
    }

    private static JsonObject prize() throws Exception {
        return RunApp.backend().state().getAsJsonObject("prize").getAsJsonArray("awards").get(2).getAsJsonObject();
    }
}
