/*
 * Drives the spend tab in a logged-in app and checks where its list rows lead. Each test calls
 * startLoggedIn, switches tabs with rb_spend and taps a row of new_falsh_recycle_view by position,
 * so the row order is built into every test: 1 goods exchange, 2 fuel-card hotline, 3 fuel-card
 * form, 4 lottery, 5 recharge page. Outcomes are read from the top activity, the on-screen text,
 * the toasts and the backend's JSON state. The dialer leaves no screen behind, so that case is
 * read from what the app prints while tapping.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.widget.EditText;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.WebActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The spend tab's entries (J69) and the fuel-card entries (J73).
 */
@RunWith(RobolectricTestRunner.class)
public class SpendFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void entriesOpenByTheirType() throws Exception {
        app.startLoggedIn();
        app.tap("rb_spend");
        app.item("new_falsh_recycle_view", 5);
        assertTrue(app.top() instanceof WebActivity_);
        assertEquals("https://www.example.com/recharge", app.top().getIntent().getStringExtra("webUrl"));
        // Finishing the web page and settling brings back the main screen, so the next row tap
        // lands on the spend list again.
        app.top().finish();
        app.settle(0);
        app.item("new_falsh_recycle_view", 1);
        assertEquals("商品兑换", app.text("tv_title"));
    }

    @Test
    public void lotteryNeedsAVerifiedUser() throws Exception {
        app.startLoggedIn();
        app.tap("rb_spend");
        // The first tap asks for the camera and storage; the next one asks the server.
        int toasts = ShadowToast.shownToastCount();
        app.item("new_falsh_recycle_view", 4);
        assertEquals(toasts, ShadowToast.shownToastCount());
        app.item("new_falsh_recycle_view", 4);
        assertEquals("请先完成实名认证再购彩", ShadowToast.getTextOfLatestToast());
        // Setting auth_status to 3 on the first user in the backend lets the next tap pass the
        // check, so the toast count stays at the single earlier refusal.
        RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("auth_status", 3);
        app.item("new_falsh_recycle_view", 4);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void fuelCardByHotlineOrForm() throws Exception {
        app.startLoggedIn();
        app.tap("rb_spend");
        app.item("new_falsh_recycle_view", 2);
        assertEquals("客服热线：4000000000", app.text("phone_number"));
        app.tap("phone_number");
        // The dial intent shows up only in stdout, so the confirm tap goes through leavesTo.
        assertTrue(leavesTo(app, "\"确定\"").contains("android.intent.action.DIAL"));
        app.back();
        app.item("new_falsh_recycle_view", 3);
        // The phone field takes 11 digits at most.
        app.type("itemView1", "138000000009");
        assertEquals("13800000000", ((EditText) app.find("itemView1").findViewById(R.id.textView29)).getText().toString());
    }

    /** What the app printed on leaving for another app (the dialer) while tapping. */
    static String leavesTo(RunApp app, String target) {
        // stdout is swapped for an autoflushing buffer and restored in finally, so a tap that
        // throws still leaves System.out as it was.
        PrintStream shown = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            app.tap(target);
        } finally {
            System.setOut(shown);
        }
        return printed.toString();
    }
}
