/*
 * Drives the prize screens through RunApp and checks what they show against the backend's JSON
 * state. openPrizes reaches the list from the mine tab's row at index 8. prize(id) reads an award
 * by its one-based id, so prize(2) is awards[1]. Tests that edit the seed reset the backend first
 * and only then launch and log in, so the app reads the edited data.
 */
package com.garvodex.yunshang.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My prizes by status tab (J62), a prize's detail (J63), and a countdown running out.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeListActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void tabsListThePrizesOfTheirStatus() throws Exception {
        app.startLoggedIn();
        openPrizes();
        assertTrue(app.top() instanceof PrizeListActivity);
        String all = app.screen();
        assertTrue(all.contains("蓝牙耳机") && all.contains("充电宝"));
        // The second page comes when the list scrolls to its end.
        app.item("pull_recycler", 5);
        assertEquals("护眼台灯", app.text("name"));
        app.back();
        // Each status tab lists only its own prizes: 蓝牙耳机 from the first tab is absent under 已领取,
        // and 电饭煲 is absent under 领取中.
        app.tap("\"已领取\"");
        String claimed = app.screen();
        assertTrue(claimed.contains("折叠雨伞") && claimed.contains("奖品已成功领取"));
        assertFalse(claimed.contains("蓝牙耳机"));
        app.tap("\"领取中\"");
        String inviting = app.screen();
        assertTrue(inviting.contains("保温杯") && inviting.contains("任务倒计时"));
        assertFalse(inviting.contains("电饭煲"));
    }

    @Test
    public void detailShowsTheInviteesAndLeadsToTheClaim() throws Exception {
        app.startLoggedIn();
        openPrizes();
        // Index 2 of the list opens the detail of 电饭煲, whose task is met, so its claim line reads
        // as claimable.
        app.item("pull_recycler", 2);
        assertTrue(app.top() instanceof PrizeInfoActivity);
        assertEquals("电饭煲", app.text("name"));
        assertEquals("已达到任务要求可领取奖品！", app.text("lingqu"));
        // Three invitees a page: the fourth comes with page 2, when the list reaches its end.
        app.item("pull_recycler", 3);
        app.item("pull_recycler", 4);
        assertTrue(app.screen().contains("133****1707"));
        // sure leads on to the claim screen, which shows the default receiver; the two backs that
        // follow return to the list.
        app.tap("sure");
        assertEquals("收货人：张三", app.text("txtName"));
        app.back();
        app.back();
        app.item("pull_recycler", 0);
        assertEquals("2", app.text("yaoqing"));
        app.tap("sure");
        assertEquals("YS0001", app.text("invite_code_tv"));
    }

    @Test
    public void countdownRunningOutMarksThePrizeExpired() throws Exception {
        // The reset comes before the edit so that complete_in is added to fresh seed data, and
        // launch comes after it so the app reads the edit.
        RunApp.backend().reset();
        // 保温杯's invitation time ends two seconds after the list first shows it.
        prize(2).addProperty("complete_in", 2);
        app.launch();
        app.login("13800000000");
        openPrizes();
        // Four seconds pass the two-second limit, so 保温杯 (id 2) turns to status 4 while prize 1
        // keeps status 1.
        app.settle(4000);
        assertEquals(4, prize(2).get("status").getAsInt());
        assertEquals(1, prize(1).get("status").getAsInt());
        app.tap("\"已失效\"");
        assertTrue(app.screen().contains("保温杯"));
    }

    @Test
    public void refreshWhileTheFirstPageLoadsListsItOnce() throws Exception {
        app.startLoggedIn();
        // meanwhile posts the refresh event while the award list request is in flight; the list
        // must then hold six items, not the first page twice.
        try (AutoCloseable slow = RunApp.meanwhile("GET /api/prize/get_award_list",
                () -> EventBus.getDefault().post(new RefreshListener(true, "refreshmyprize")))) {
            openPrizes();
        }
        ViewGroup pull = (ViewGroup) app.find("pull_recycler");
        // The list is taken as the last child of the pull-to-refresh container.
        RecyclerView list = (RecyclerView) pull.getChildAt(pull.getChildCount() - 1);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    private void openPrizes() {
        app.tap("rb_mine");
        app.item("mine_recycle", 8);
    }

    private static JsonObject prize(int id) throws Exception {
        return RunApp.backend().state().getAsJsonObject("prize").getAsJsonArray("awards").get(id - 1).getAsJsonObject();
    }
}
