/*
 * Drives the task tab and checks each task's effect on user 1's power in the backend, which starts
 * at 120: sign-in adds 2, reading market news 3 and following the account 10. Reading completes
 * only when the web page's timer fires, and timeUp forces this by running the page's private
 * TimerTask. The invitation page and the clipboard are checked against seeded values. A reload
 * posted in the middle of a list request must not duplicate rows.
 */
package com.garvodex.yunshang.tasktab.fragment;

import android.content.ClipboardManager;
import android.content.Context;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MainActivity_;
import com.garvodex.yunshang.activities.WebActivity;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.tasktab.model.TaskEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Daily tasks (J74), following the WeChat account (J75) and my invitation code (J76).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void signInAndReadingEarnTheirRewardOncePerDay() throws Exception {
        openTasks();
        // A task that is not open yet takes no taps.
        app.tap("\"更多任务\"");
        // The tap leaves the main activity on top with the task still listed, so the task opened
        // nothing.
        assertTrue(app.findText("更多任务") != null && app.top() instanceof MainActivity_);
        app.tap("\"每日签到\"");
        app.tap("\"确定\"");
        assertEquals(122, power());
        JsonArray records = RunApp.backend().state().getAsJsonObject("asset").getAsJsonObject("accounts").getAsJsonObject("1").getAsJsonArray("power_records");
        assertEquals("每日签到", records.get(records.size() - 1).getAsJsonObject().get("title").getAsString());
        // Reading market news: the page's timer reports the reading after 60 s.
        app.tap("\"浏览行情\"");
        app.tap("\"确定\"");
        // The web page is opened with timmerType 5 in its intent, the value the reading task
        // passes.
        assertEquals(5, app.top().getIntent().getIntExtra("timmerType", 0));
        timeUp();
        assertEquals(125, power());
        app.top().finish();
        app.settle(0);
        // split with limit -1 keeps trailing pieces, so the piece count minus one is the number of
        // occurrences; two means both sign-in and reading show as done.
        assertEquals(2, app.screen().split("任务已完成", -1).length - 1);
        // A second reading the same day earns nothing.
        app.tap("\"浏览行情\"");
        assertTrue(app.top() instanceof WebActivity_);
        timeUp();
        assertEquals(125, power());
    }

    @Test
    public void followingNeedsTheAccountsCode() throws Exception {
        openTasks();
        app.tap("\"关注公众号\"");
        assertEquals("确认提交（+10算力)", app.text("sure_bt"));
        app.type("code_et", "123456");
        app.tap("sure_bt");
        // A wrong code keeps the form open and leaves power at 120.
        assertTrue(app.find("code_et") != null);
        assertEquals(120, power());
        app.type("code_et", "886688");
        app.tap("sure_bt");
        assertTrue(app.screen().contains("您已完成关注公众号任务"));
        assertEquals(130, power());
        app.back();
        // Switching tabs away and back reloads the tasks, and the follow must still show as done.
        app.tap("rb_spend");
        app.tap("rb_task");
        app.tap("\"关注公众号\"");
        assertTrue(app.screen().contains("您已完成关注公众号任务"));
    }

    @Test
    public void invitationShowsTheCodeCountsAndRulesAndCopiesTheCode() throws Exception {
        openTasks();
        app.tap("\"邀请好友\"");
        assertEquals("YS0001", app.text("invite_code_tv"));
        assertEquals("已成功邀请3人", app.text("already_invite_number_tv"));
        assertEquals("剩余邀请次数7次", app.text("have_invite_number_tv"));
        assertEquals("注册成功即可获得5点算力奖励", app.text("text2"));
        app.tap("copy_bt");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the application's clipboard service.
        assertEquals("YS0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(app.screen().contains("toast: 复制成功"));
    }

    @Test
    public void reloadWhileTheListLoadsShowsEachTaskOnce() throws Exception {
        openTasks();
        // meanwhile posts a TaskEvent while the task-list request is in flight, so a second load
        // overlaps the first. Closing the resource ends that hook before the rows are counted.
        try (AutoCloseable slow = RunApp.meanwhile("GET /api/task/get_task_list", () -> EventBus.getDefault().post(new TaskEvent()))) {
            app.tap("rb_spend");
            app.tap("rb_task");
        }
        assertEquals(1, app.screen().split("每日签到", -1).length - 1);
    }

    private void openTasks() throws Exception {
        app.startLoggedIn();
        app.tap("rb_task");
    }

    /** The reading page's timer goes off, as it would after its time. */
    private void timeUp() throws Exception {
        // This depends on WebActivity keeping its timer in a private field named task; renaming
        // that field breaks the test.
        Field task = WebActivity.class.getDeclaredField("task");
        task.setAccessible(true);
        ((TimerTask) task.get(app.top())).run();
        app.settle(0);
    }

    private static int power() throws Exception {
        JsonObject powers = RunApp.backend().state().getAsJsonObject("home").getAsJsonObject("power");
        return powers.get("1").getAsInt();
    }
}
