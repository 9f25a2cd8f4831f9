/*
 * Checks the consumption-voucher account screen against a backend that seed resets before each
 * test. A test may first edit users or wallet accounts through user and consume. Only then does
 * open launch, log in and reach the account, so the app loads the edited data. Backend balances
 * are BigDecimal values compared with compareTo, so 1280.5 and 1280.50 match. Payments go from
 * account 1 to account 2 via the scanned LISI code, and withdrawal gets past VerifyActivity only
 * once auth_status is 3.
 */
package com.garvodex.yunshang.wallet;

import android.Manifest;
import android.widget.NumberPicker;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consumption-voucher account (J38-J43): balances, password, paying a scanned code, the
 * receive code, the details and the withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class AssectInActivityTest {

    /**
     * JSON the scanner hands back as the payee's code; its name and mobile reappear on the pay
     * confirmation.
     */
    private static final String LISI = "{\"mobile\":\"13900000000\",\"name\":\"李四\"}";
    private final RunApp app = new RunApp();

    @Test
    public void accountShowsBalancesAndOpensItsEntries() throws Exception {
        open();
        assertEquals("1280.5", app.text("text_tbt_value"));
        assertEquals("1080.5", app.text("text_tbt_value1"));
        app.tap("shoukuan_ll");
        assertEquals("收款人：张三", app.text("name"));
        app.back();
        app.tap("zhifu_ll");
        app.back();
        // Backing out of the scanner shows a cancel toast and pays nothing.
        assertTrue(app.screen().contains("toast: 取消扫描"));
        app.tap("asset_tixian");
        // With the seeded auth status, withdrawal stops at verification; the withdrawal tests set
        // auth_status 3 first.
        assertTrue(app.top() instanceof VerifyActivity);
    }

    @Test
    public void receiveNeedsTheFunctionOpened() throws Exception {
        consume(1).addProperty("is_open", false);
        open();
        app.tap("shoukuan_ll");
        assertTrue(app.screen().contains("toast: 开通收款功能需联系客服"));
    }

    @Test
    public void passwordIsSetAfterTheSmsCheck() throws Exception {
        open();
        app.tap("itemView1");
        // Submitting before any SMS code is sent is refused with an empty-code toast.
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 驗證碼不能為空"));
        app.tap("send_code_bt");
        app.sms("code_et");
        app.tap("submit_sure");
        app.type("password_et", "112233");
        app.type("password__again_et", "112244");
        app.tap("submit_sure");
        // Mismatched entries leave the stored password at its seeded value.
        assertEquals("666666", consume(1).get("password").getAsString());
        app.type("password__again_et", "112233");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 操作成功"));
        assertTrue(app.top() instanceof AssectInActivity);
        assertEquals("112233", consume(1).get("password").getAsString());
    }

    @Test
    public void payingAScannedCodeMovesTheVouchers() throws Exception {
        open();
        app.tap("zhifu_ll");
        app.scan(LISI);
        app.tap("sure_button");
        assertTrue(app.screen().contains("toast: 請輸入金额"));
        app.type("select_number", "50");
        app.tap("sure_button");
        assertEquals("收款人：李四 13900000000", app.text("pay_name"));
        app.tap("pay_sure_bt");
        assertTrue(app.screen().contains("toast: 交易密碼不能為空"));
        app.type("pay_password_et", "000000");
        app.tap("pay_sure_bt");
        // A wrong trade password leaves the balance unchanged.
        assertEquals(0, new BigDecimal("1280.50").compareTo(consume(1).get("balance").getAsBigDecimal()));
        app.type("pay_password_et", "666666");
        app.tap("pay_sure_bt");
        assertTrue(app.screen().contains("toast: 支付成功！"));
        // 1280.5 − 50 = 1230.5 on screen, and the payee's account 2 ends at 650 in the backend.
        assertEquals("1230.5", app.text("text_tbt_value"));
        assertEquals(0, new BigDecimal("650").compareTo(consume(2).get("balance").getAsBigDecimal()));
    }

    @Test
    public void receiveCodeIsSavedToTheGallery() throws Exception {
        open();
        app.tap("shoukuan_ll");
        // Storage permissions are granted before the save tap, so the save goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.tap("ivMenuRightTxt");
        assertTrue(app.screen().contains("toast: 已保存至相册"));
    }

    @Test
    public void detailsFilterByTypeAndDateRange() throws Exception {
        open();
        app.tap("asset_detail");
        assertTrue(app.screen().contains("付款-张记餐馆"));
        app.tap("ivMenuRightTxt");
        app.tap("\"收款\"");
        assertTrue(app.screen().contains("收款-李四"));
        assertFalse(app.screen().contains("付款-张记餐馆"));
        app.tap("time2");
        app.tap("btnSubmit");
        app.tap("search_image");
        assertTrue(app.screen().contains("toast: 請選擇開始時間"));
        app.tap("time1");
        ((NumberPicker) app.find("year")).setValue(2100);
        app.tap("btnSubmit");
        app.tap("search_image");
        assertTrue(app.screen().contains("toast: 結束時間不能早於開始時間"));
        app.tap("time1");
        app.tap("btnSubmit");
        app.tap("ivMenuRightTxt");
        app.tap("\"全部\"");
        app.tap("search_image");
        assertTrue(app.screen().contains("消费券充值"));
        assertFalse(app.screen().contains("收款-李四"));
    }

    @Test
    public void withdrawalChecksTheAmountAndMovesTheBalance() throws Exception {
        user(1).addProperty("auth_status", 3);
        open();
        app.tap("asset_tixian");
        app.tap("button3");
        assertTrue(app.screen().contains("toast: 请输入金额"));
        app.type("editText2", "0.5");
        app.tap("button3");
        assertTrue(app.screen().contains("toast: 单次提现不少于¥1.0"));
        app.type("editText2", ".");
        app.tap("button3");
        assertTrue(app.screen().contains("toast: 请输入金额"));
        app.type("editText2", "2000");
        app.tap("button3");
        assertTrue(app.screen().contains("toast: 可提现金额不足"));
        // An amount over the balance is refused, and the field is reset to 0.
        assertEquals("0", app.text("editText2"));
        app.tap("textView44");
        // The fill-all tap writes the second balance, 1080.5, with two decimals.
        assertEquals("1080.50", app.text("editText2"));
        app.type("editText2", "100.456");
        // The fee is 0.60, and 100.456 − 0.60 = 99.856 is shown as 99.85, so the amount is cut
        // rather than rounded.
        assertEquals("实际到账99.85元,提现费0.60元", app.text("promt_tv"));
        app.tap("button3");
        app.tap("button2");
        // 1280.5 − 100.45 = 1180.05, so the debit uses the entered amount cut to two decimals.
        assertEquals("1180.05", app.text("text_tbt_value"));
    }

    @Test
    public void accountNotLoadedLeavesReceiveAndWithdrawalAlone() throws Exception {
        user(1).addProperty("auth_status", 3);
        // Only the consume-account request fails, and only while open runs; the later taps must
        // not act on the account that never loaded.
        try (AutoCloseable down = RunApp.failing("GET /api/wallet/aseat_consume_account")) {
            open();
        }
        app.tap("shoukuan_ll");
        app.tap("asset_tixian");
        assertTrue(app.top() instanceof AssectInActivity);
    }

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    /** Starts the app on the seeded data (as changed by the test), logs in and opens the voucher account. */
    private void open() throws Exception {
        app.launch();
        app.login("13800000000");
        app.settle(1000);
        app.tap("rb_wallet");
        app.tap("wallet_item5_rl");
    }

    private static JsonObject user(int id) throws Exception {
        // Ids are 1-based, so user 1 is entry 0 of the users array.
        return RunApp.backend().state().getAsJsonArray("users").get(id - 1).getAsJsonObject();
    }

    private static JsonObject consume(int id) throws Exception {
        // Accounts are keyed by the id as a string, and each holds a consume object with balance,
        // password and is_open.
        return RunApp.backend().state().getAsJsonObject("wallet").getAsJsonObject("accounts").getAsJsonObject(String.valueOf(id)).getAsJsonObject("consume");
    }
}
