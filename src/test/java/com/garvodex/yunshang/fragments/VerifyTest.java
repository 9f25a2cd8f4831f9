/*
 * Runs the verification flow through RunApp and checks the status saved in SecurePreferences and
 * the backend's users and onboard.verified entries. The flow has two screens in order: the photo
 * screen, where each row shows a sample popup and pop_photo takes the photo, and the form, reached
 * with btn_sure once four photos are taken. On the form, btn_sure checks the fields one by one and
 * then sends. Tests use settle to wait out the photo screen's 1 s tap guard and the 3 s wait
 * before the bank lookup.
 */
package com.garvodex.yunshang.fragments;

import android.support.v4.app.FragmentActivity;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Verification (J34-J36): the five photos, the identity and bank form with its branch picker and
 * SMS code, the status after sending, and sending again after a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        // The reset gives the tests the seeded users and verification records.
        RunApp.backend().reset();
    }

    @Test
    public void photosShowTheSampleFirstAndNeedFourOfThem() throws Exception {
        open();
        app.tap("rl_idcard_bank");
        // The first tap on a row shows the sample popup; pop_photo without camera and storage
        // permission only shows a toast.
        assertTrue(app.screen().contains("== popup"));
        app.tap("pop_photo");
        assertEquals("请开启拍照,存储权限", ShadowToast.getTextOfLatestToast());
        photo("rl_idcard_bank");
        photo("rl_idcard_back");
        photo("rl_card_with_hand");
        app.tap("btn_sure");
        // Three photos are not enough; the bank card front is the fourth one needed.
        assertEquals("请完善证件照片信息", ShadowToast.getTextOfLatestToast());
        photo("rl_bank_front");
        // The photo screen ignores a second 确定 within 1 s of the one before.
        app.settle(1000);
        app.tap("btn_sure");
        // ed_name exists only on the form, so finding it shows that the second screen opened.
        assertNotNull(app.find("ed_name"));
    }

    @Test
    public void sentDataGoesToReviewWithTheUploadedPhotos() throws Exception {
        open();
        app.tap("rl_idcard_bank");
        app.tap("pop_photo");
        // These are the four required photos; bank_negative is never taken and is sent as an empty
        // string.
        for (String row : new String[]{"rl_idcard_bank", "rl_idcard_back", "rl_card_with_hand", "rl_bank_front"}) {
            photo(row);
        }
        // The first btn_sure moves on to the form, and the second checks the empty form.
        app.tap("btn_sure");
        app.tap("btn_sure");
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        app.type("ed_name", "张三");
        // A 17-character ID number is rejected; the 18-character one below passes.
        app.type("ed_idnum", "44030419900101123");
        app.tap("btn_sure");
        assertEquals("身份证号有误或未填写", ShadowToast.getTextOfLatestToast());
        app.type("ed_idnum", "44030419900101123X");
        // The start date keeps the picker's default; an end year of 2000 comes earlier and is
        // rejected, while 2036 passes.
        app.tap("tv_idcard_number_start");
        app.tap("btnSubmit");
        app.tap("tv_idcard_number_end");
        app.pick("year", 2000);
        app.tap("btnSubmit");
        assertEquals("身份证有效期结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        app.tap("tv_idcard_number_end");
        app.pick("year", 2036);
        app.tap("btnSubmit");
        // The bank lookup waits 3 s after the photo screen's last tap.
        app.settle(3000);
        // The bank name is looked up from the card number.
        app.type("ed_banknum", "6222021234567890123");
        assertEquals("中国工商银行", app.text("tv_banktype"));
        app.tap("tv_bankaddress");
        // The branch picker needs the region first.
        assertEquals("请选择开户地区", ShadowToast.getTextOfLatestToast());
        app.tap("tv_city");
        app.tap("\"广东省\"");
        app.tap("\"深圳市\"");
        app.tap("\"福田区\"");
        app.tap("tv_bankaddress");
        app.item("lv_branch", 1);
        assertEquals("中国工商银行深圳南山支行", app.text("tv_bankaddress"));
        app.type("ed_bankphone", "13800000000");
        // Asks for the SMS code; app.sms then fills ed_code.
        app.tap("tv_getcode");
        app.sms("ed_code");
        app.tap("btn_sure");

        // After sending, the status 1 is in the preferences and on the user, and the screen shows
        // 审核中.
        assertEquals("审核中", app.text("tv_verifystatus"));
        assertEquals(1, SecurePreferences.getInstance().getInt("USERAUTHSTATUS", 0));
        assertEquals(1, user().get("auth_status").getAsInt());
        JsonObject sent = sent();
        // The sent record holds the branch code, the bank's short code and the district id, but
        // not the SMS code.
        assertEquals("102584002110", sent.get("branch_code").getAsString());
        assertEquals("ICBC", sent.get("bank_code").getAsString());
        assertEquals(440304, sent.get("area_id").getAsInt());
        assertFalse(sent.has("code"));
        // Each photo key has to point at a file in the store.
        for (String photo : new String[]{"card_positive", "card_negative", "card_handheld", "bank_positive"}) {
            MerchantsOnboardTest.assertUploaded(sent.get(photo).getAsString());
        }
        assertEquals("", sent.get("bank_negative").getAsString());
        // btn_sure on the status screen shows the sent data again, here the card number.
        app.tap("btn_sure");
        assertEquals("6222021234567890123", app.text("tv_banknum"));
    }

    @Test
    public void refusedVerificationIsSentAgainWithTheStoredPhotos() throws Exception {
        // Starts without the default login, so a different user can log in.
        app.start();
        // User 3 (王五) is seeded with a refused verification.
        app.login("13700000000");
        app.tap("rb_mine");
        app.item("mine_recycle", 7);
        assertEquals("审核异常", app.text("tv_verifystatus"));
        // btn_recommit reopens the photo screen with the stored photos, so btn_sure goes straight
        // to a form filled from the refused data.
        app.tap("btn_recommit");
        app.tap("btn_sure");
        assertEquals("王五", app.text("ed_name"));
        assertEquals("中国工商银行深圳南山支行", app.text("tv_bankaddress"));
        // The dates still have to be picked again and a new code sent.
        app.tap("tv_idcard_number_start");
        app.tap("btnSubmit");
        app.tap("tv_idcard_number_end");
        app.pick("year", 2040);
        app.tap("btnSubmit");
        app.tap("tv_getcode");
        app.sms("ed_code");
        app.tap("btn_sure");

        assertTrue(app.top() instanceof VerifyActivity);
        assertEquals("审核中", app.text("tv_verifystatus"));
        // users index 2 is user 3, and onboard.verified key 3 holds the new record, whose photo is
        // the stored key rather than a new upload.
        JsonObject user = RunApp.backend().state().getAsJsonArray("users").get(2).getAsJsonObject();
        assertEquals(1, user.get("auth_status").getAsInt());
        JsonObject sent = RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("verified").getAsJsonObject("3");
        assertEquals("auth/3-front.png", sent.get("card_positive").getAsString());
        assertEquals("102584002110", sent.get("branch_code").getAsString());
    }

    @Test
    public void codeRequestFailingAfterTheFormClosedIsIgnored() throws Exception {
        app.start();
        app.login("13700000000");
        app.tap("rb_mine");
        app.item("mine_recycle", 7);
        app.tap("btn_recommit");
        app.tap("btn_sure");
        try (AutoCloseable down = RunApp.failing("POST /api/onboard/get_msg_code")) {
            // The click goes to the view itself; the back press and the pending fragment
            // transactions then run before settle(0) lets the failing answer arrive.
            app.find("tv_getcode").performClick();
            // The user leaves before the answer comes.
            app.top().onBackPressed();
            ((FragmentActivity) app.top()).getSupportFragmentManager().executePendingTransactions();
            app.settle(0);
        }
        // The form stays closed and the photo screen stays up, so the late failure changes nothing
        // on screen.
        assertNull(app.find("ed_name"));
        assertNotNull(app.find("rl_idcard_bank"));
    }

    private void open() throws Exception {
        // Logs in as the default user (users index 0, verified key 1) and opens the mine entry at
        // position 7.
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 7);
    }

    /** Opens the sample popup of that photo and takes the photo. */
    private void photo(String row) {
        app.tap(row);
        app.tap("pop_photo");
    }

    private static JsonObject user() throws Exception {
        return RunApp.backend().state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static JsonObject sent() throws Exception {
        return RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("verified").getAsJsonObject("1");
    }
}
