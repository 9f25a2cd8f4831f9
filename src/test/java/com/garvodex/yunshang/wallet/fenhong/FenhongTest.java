/*
 * Checks the dividend zone reached from the wallet tab: the profile and daily amounts, the
 * withdrawal's checks and its effect on the stored income, the bill tabs and the date filter. Each
 * test starts from a reset backend and may edit it before open launches and logs in. close
 * finishes every activity afterwards. Backend amounts are compared with BigDecimal compareTo.
 * Withdrawal needs auth_status 3 on the first user; without it, mBtnNextStep leads to
 * VerifyActivity.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.widget.NumberPicker;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dividend zone (J44-J46): profile and dividends, the withdrawal and the bills.
 */
@RunWith(RobolectricTestRunner.class)
public class FenhongTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    /** Closes the screens a test leaves open: an open bill list stays subscribed to EventBus and would answer the next test's date filter. */
    @After
    public void close() {
        while (app.top() != null) {
            app.top().finish();
            app.settle(0);
        }
    }

    @Test
    public void zoneShowsProfileAndDividendsAndOpensItsPages() throws Exception {
        open();
        assertEquals("账号：13800000000", app.text("textView13"));
        assertEquals("¥ 12.60", app.text("day_money"));
        assertEquals("¥ 11.90", app.text("yes_money"));
        app.tap("textView30");
        assertTrue(app.top() instanceof WebActivity_);
        assertEquals("https://www.example.com/h5/fenhong/rule", app.top().getIntent().getStringExtra("webUrl"));
        app.top().finish();
        app.settle(0);
        app.tap("imageView10");
        assertEquals("我的二维码", app.text("tv_title"));
        app.back();
        app.tap("mBtnNextStep");
        assertTrue(app.top() instanceof VerifyActivity);
    }

    @Test
    public void withdrawalMovesTheIncomeIntoTheBills() throws Exception {
        RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("auth_status", 3);
        open();
        app.tap("mBtnNextStep");
        // 400 is more than the income, so it is refused as insufficient.
        app.type("editText2", "400");
        app.tap("mBtnNextStep");
        assertTrue(app.screen().contains("toast: 可提现金额不足"));
        app.type("editText2", ".");
        app.tap("mBtnNextStep");
        assertTrue(app.screen().contains("toast: 请输入金额"));
        app.type("editText2", "0.5");
        app.tap("mBtnNextStep");
        assertTrue(app.screen().contains("toast: 单次提现不少于¥1.0"));
        app.type("editText2", "56.8");
        app.tap("mBtnNextStep");
        // 56.8 passes every check and lands on the success page, whose own mBtnNextStep is tapped
        // next.
        assertEquals("提现成功", app.text("tv_title"));
        app.tap("mBtnNextStep");
        // After the 56.8 withdrawal, the stored income in the backend is 300.
        assertEquals(0, new BigDecimal("300").compareTo(fenhong().get("income").getAsBigDecimal()));
        app.tap("zhandan");
        app.tap("relaRight");
        // The new withdrawal shows as processing under the right-hand bills tab.
        assertTrue(app.screen().contains("处理中"));
    }

    @Test
    public void billsPageTabAndOpenAWithdrawal() throws Exception {
        open();
        app.tap("zhandan");
        // Reaching row 5 brings bill FH2006 into the list; the right-hand tab then lists other
        // records, without FH2001.
        app.item("pull_recycler_view", 5);
        assertTrue(app.screen().contains("FH2006"));
        app.tap("relaRight");
        assertFalse(app.screen().contains("FH2001"));
        app.item("pull_recycler_view", 0);
        // Row 0 of that tab opens withdrawal TX3001 with its amount.
        assertEquals("TX3001", app.text("textView90"));
        assertEquals("¥99.40", app.text("textView94"));
    }

    @Test
    public void dateFilterRefusesAnEndBeforeTheStartAndIsClearedOnBack() throws Exception {
        open();
        app.tap("zhandan");
        app.settle(1500);
        app.tap("rela_query");
        app.tap("setDate");
        ((NumberPicker) app.find("year")).setValue(2000);
        // Year 2000 puts the end date before the start, so confirming is refused with a toast.
        app.tap("btnSubmit");
        assertTrue(app.screen().contains("toast: 结束时间不能早于开始时间"));
        app.tap("setAccomplish");
        // With the range in place, FH2001 is listed and FH2002 is not; on failure, the assertion
        // message is the whole screen text.
        assertTrue(app.screen().contains("FH2001"));
        assertFalse(app.screen(), app.screen().contains("FH2002"));
        app.tap("rela_query");
        app.back();
        app.tap("back_layout");
        // Leaving the bills screen clears the saved starttime preference, so a later visit starts
        // without a filter.
        assertEquals("", SecurePreferences.getInstance().getString("starttime", ""));
    }

    /** Starts the app on the seeded data (as changed by the test), logs in and opens the dividend zone. */
    private void open() throws Exception {
        app.launch();
        app.login("13800000000");
        app.settle(1000);
        app.tap("rb_wallet");
        app.tap("wallet_item6_rl");
    }

    private static JsonObject fenhong() throws Exception {
        // Only account 1's fenhong object is read, the one the logged-in user's withdrawal
        // changes.
        return RunApp.backend().state().getAsJsonObject("wallet").getAsJsonObject("accounts").getAsJsonObject("1").getAsJsonObject("fenhong");
    }
}
