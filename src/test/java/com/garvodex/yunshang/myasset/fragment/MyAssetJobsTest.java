/*
 * Walks the coin and ore screens from two entries: the wallet's TAKD row, and the hub
 * MyAssetActivity that hub() opens from the mine tab's row at index 13. seed resets the backend
 * before every test. Each test checks toasts and shown amounts, then the backend record asset(id)
 * and its ledger. In these tests 666666 passes as the trading password and 000000 is refused. The
 * shown balances start from 5200.5.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.Manifest;
import android.widget.NumberPicker;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.PhotoViewVpActivity;
import com.garvodex.yunshang.myasset.activity.MyAssetActivity;
import com.google.gson.JsonArray;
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
 * The coin and ore assets (J53-J61): giving coins, the hub MyAssetActivity with paying a scanned
 * code, the receive code, the trading password, withdrawing and recharging coins, the ledger and
 * the ore machines.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAssetJobsTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void givingCoinsMovesTheTransferableAmount() throws Exception {
        login();
        app.tap("rb_wallet");
        app.tap("wallet_item2_rl");
        app.tap("ll_asset_toUp");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 手机号不能为空"));
        app.type("phone", "13900000000");
        // 3000.01 is refused as more than can be transferred, and the screen stays on 赠送资产. 100
        // then goes through: 5200.50 less 100 shows 5100.50, the deposit drops from 3000 to 2900,
        // and user 2's balance reaches 100.
        app.type("asseat_number", "3000.01");
        app.type("password", "666666");
        app.tap("submit_sure");
        assertEquals("赠送资产", app.text("tv_title"));
        assertTrue(app.screen().contains("toast: 可转资产不足"));
        app.type("asseat_number", "100");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 转赠成功！"));
        assertEquals("5100.50", app.text("lecAsset_amount"));
        assertEquals(0, new BigDecimal(2900).compareTo(asset(1).get("deposit").getAsBigDecimal()));
        assertEquals(0, new BigDecimal(100).compareTo(asset(2).get("balance").getAsBigDecimal()));
    }

    @Test
    public void payingAScannedCodeInCoins() throws Exception {
        hub();
        app.tap("zhifu_ll");
        // The scanned text is a JSON payee with mobile and name; sure with no amount gives a
        // toast, then list item 1 and an amount of 10 are chosen.
        app.scan("{\"mobile\":\"13900000000\",\"name\":\"李四\"}");
        app.tap("sure_button");
        assertTrue(app.screen().contains("toast: 請輸入數量"));
        app.item("select_recycle", 1);
        app.type("select_number", "10");
        app.tap("sure_button");
        assertEquals("10幣", app.text("pay_number"));
        app.type("pay_password_et", "000000");
        app.tap("pay_sure_bt");
        assertTrue(app.screen().contains("toast: 交易密码错误"));
        app.type("pay_password_et", "666666");
        app.tap("pay_sure_bt");
        assertTrue(app.screen().contains("toast: 轉贈幣成功！"));
        // 5200.5 less the 10 coins paid gives 5190.5.
        assertEquals("5190.5", app.text("text_tbt_value"));
    }

    @Test
    public void receiveCodeIsSavedToTheGallery() throws Exception {
        hub();
        app.tap("shoukuan_ll");
        assertEquals("收款人：张三", app.text("name"));
        // Storage permission is granted before saving, so the save from the menu reaches the
        // gallery toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.tap("ivMenuRightTxt");
        assertTrue(app.screen().contains("toast: 已保存至相册"));
    }

    @Test
    public void tradingPasswordIsSetAfterTheSmsCheck() throws Exception {
        hub();
        app.tap("itemView1");
        app.tap("send_code_bt");
        app.sms("code_et");
        // The first submit passes the SMS step; the second, with no password, asks for one.
        app.tap("submit_sure");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 请输入密码"));
        app.type("password_et", "135790");
        app.type("password__again_et", "135791");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 两次输入的密码不一致"));
        app.type("password__again_et", "135790");
        app.tap("submit_sure");
        // A matching pair is accepted, returns to the hub, and is stored as account 1's password.
        assertTrue(app.screen().contains("toast: 操作成功"));
        assertTrue(app.top() instanceof MyAssetActivity);
        assertEquals("135790", asset(1).get("password").getAsString());
    }

    @Test
    public void withdrawingCoinsNeedsPasswordAndAddress() throws Exception {
        hub();
        app.tap("asset_tixian");
        // The password is checked first and the address second; wallet list item 1 fills the
        // address.
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 交易密碼不能為空"));
        app.type("buy_password_tv", "666666");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 請選擇提幣地址"));
        app.tap("select_address_ll");
        app.item("wallet_list", 1);
        assertEquals("TAKD3f88b61d02", app.text("address_tv"));
        // One tap of add makes the amount 2: the balance goes from 5200.5 to 5198.5, and the last
        // ledger entry is -2.00.
        app.tap("add");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 提幣成功"));
        assertEquals("5198.5", app.text("text_tbt_value"));
        assertEquals("-2.00", ledger(1).get(ledger(1).size() - 1).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void rechargeWaitsForConfirmation() throws Exception {
        hub();
        app.item("recycle_memu", 0);
        app.tap("copy_address");
        assertTrue(app.screen().contains("toast: 複製成功"));
        app.type("buy_password_tv", "000000");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 充值失敗"));
        // The wrong password fails the recharge; with 666666 and one add, the 2.0 shows as waiting
        // for confirmation.
        app.tap("add");
        app.type("buy_password_tv", "666666");
        app.tap("submit_sure");
        assertTrue(app.screen().contains("toast: 充值成功"));
        assertEquals("待確認：2.0", app.text("freeze_coin"));
    }

    @Test
    public void ledgerFiltersByTypeAndShowsARechargeProof() throws Exception {
        hub();
        app.tap("asset_detail");
        assertTrue(app.screen().contains("礦機產幣"));
        app.tap("ivMenuRightTxt");
        // The 充幣 filter hides the mine output entries, and its first entry opens the proof image
        // viewer.
        app.tap("\"充幣\"");
        assertFalse(app.screen().contains("礦機產幣"));
        app.item("myseat_detail_recycle", 0);
        assertTrue(app.top() instanceof PhotoViewVpActivity);
        app.back();
        app.tap("time1");
        app.tap("btnSubmit");
        app.tap("search_image");
        assertTrue(app.screen().contains("toast: 請選擇結束時間"));
        app.tap("time2");
        ((NumberPicker) app.find("year")).setValue(2000);
        app.tap("btnSubmit");
        app.tap("search_image");
        assertTrue(app.screen().contains("toast: 結束時間不能早於開始時間"));
    }

    @Test
    public void machinesArePagedAndOneShowsItsOutput() throws Exception {
        hub();
        app.item("recycle_memu", 2);
        assertTrue(app.screen().contains("大型礦機"));
        // Item 2 of the hub menu lists the machines; item 1 of that list shows 中型礦機 with its total
        // and daily output.
        app.item("my_ore_machant_recycle", 1);
        assertEquals("中型礦機", app.text("machant_name_tv"));
        assertEquals("664.1", app.text("have_output_tv"));
        assertEquals("7.8", app.text("today_output_tv"));
    }

    @Test
    public void exchangingOreNeedsEnoughOre() throws Exception {
        hub();
        app.item("recycle_memu", 3);
        // Machine 2 needs more ore than the 860 held, so its exchange fails. Machine 1 succeeds
        // and leaves 360, so it cost 500, and account 1 then holds 5 machines.
        app.item("my_ore_machant_recycle", 2);
        assertEquals("我的礦石：860", app.text("my_mine"));
        app.tap("exchange_bt");
        assertTrue(app.screen().contains("toast: 兌換失敗"));
        app.item("my_ore_machant_recycle", 1);
        app.tap("exchange_bt");
        assertTrue(app.screen().contains("toast: 兌換成功"));
        app.back();
        assertEquals("礦石：360", app.text("mine"));
        assertEquals(5, asset(1).getAsJsonArray("machines").size());
    }

    private void login() throws Exception {
        app.launch();
        app.login("13800000000");
        // settle(1000) lets the app run for a second after login before a tab is tapped.
        app.settle(1000);
    }

    /** Logs in and opens my assets from the mine tab. */
    private void hub() throws Exception {
        login();
        app.tap("rb_mine");
        app.item("mine_recycle", 13);
    }

    private static JsonObject asset(int id) throws Exception {
        return RunApp.backend().state().getAsJsonObject("asset").getAsJsonObject("accounts").getAsJsonObject(String.valueOf(id));
    }

    private static JsonArray ledger(int id) throws Exception {
        return asset(id).getAsJsonArray("ledger");
    }
}
