/*
 * Drives the merchant onboarding screens through RunApp, then checks application 1 in the
 * backend's JSON state. The @Before reset gives every test the same seeded start. Each test opens
 * the screen with open(), works the form by view ids and quoted texts, and reads toasts through
 * ShadowToast. Failure cases wrap one tap in a try-with-resources from RunApp.failing or
 * RunApp.storeDown, so the failure lasts only for that block. They then check that no dialog is
 * left and that wx_status is still 2. VerifyTest reuses assertUploaded.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MainActivity_;
import com.garvodex.yunshang.activities.MerchantsActivity;
import com.garvodex.yunshang.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchant onboarding (J30-J32) from the seeded refused application: applying again, sending the
 * WeChat ID again, and buying a merchant grade by WeChat pay.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantsOnboardTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own RunApp.
     */
    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        // Tests here change application 1's status, licence and pay data, and later tests expect
        // wx_status 2 and the seeded licence key, so the backend is reset before each one.
        RunApp.backend().reset();
    }

    @Test
    public void applyingAgainSendsTheFormAndTheLicencePhoto() throws Exception {
        open();
        app.tap("btn_merchants_again");
        app.tap("btn_sure");
        // The checks run field by field; with nothing filled in, the shop name is the first
        // complaint.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        app.type("shop_name", "张三鲜果");
        app.tap("shop_type");
        // A quoted argument names a shown text rather than a view id, here the picker's entry;
        // btnSubmit then confirms the picker.
        app.tap("\"生鲜果蔬\"");
        app.tap("btnSubmit");
        // A seven-digit phone number is typed so that the phone check fails after the name, type
        // and address have passed.
        app.type("shop_phone", "1380000");
        app.tap("shop_address");
        app.tap("\"广东省\"");
        app.tap("\"深圳市\"");
        app.tap("\"南山区\"");
        app.type("shop_addressInfo", "科技园南路12号");
        app.tap("btn_sure");
        assertEquals("客户电话有误或未填写", ShadowToast.getTextOfLatestToast());
        app.type("shop_phone", "13800000001");
        app.tap("btn_sure");
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // The licence row is tapped twice before the photo counts as picked; fillForm repeats the
        // same pair.
        app.tap("rl_yinye");
        app.tap("rl_yinye");
        app.tap("btn_sure");
        assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
        // Ticking the agreement clears the last check, so this tap sends the form.
        app.tap("imgSelect");
        app.tap("btn_sure");

        assertEquals("审核中", app.text("tv_merchants_status"));
        JsonObject info = application().getAsJsonObject("info");
        assertEquals("张三鲜果", info.get("shop_name").getAsString());
        // The picked industry is sent as its id, and the picked district and city as numeric
        // region ids.
        assertEquals("103", info.get("industry_type").getAsString());
        assertEquals(440305, info.get("area_id").getAsInt());
        assertEquals(440300, info.get("city_id").getAsInt());
        String licence = info.get("business_license").getAsString();
        // The licence is stored under auth/ with a 32-hex-digit name and .png, and assertUploaded
        // checks that the file really reached the store.
        assertTrue(licence.matches("auth/[0-9a-f]{32}\\.png"));
        assertUploaded(licence);
    }

    @Test
    public void weChatIdIsSentAgainWithTheLicenceAlreadyUploaded() throws Exception {
        open();
        // This path keeps the seeded licence and only asks for the WeChat ID.
        app.tap("btn_merchants_sm");
        app.tap("btn_sure");
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        app.type("weixin", "zhangsan_2024");
        app.tap("btn_sure");

        // On success the grade screen opens and wx_status becomes 1; the licence stays the seeded
        // key, with no new upload.
        assertEquals("商户等级", app.text("tv_title"));
        assertEquals(1, application().get("wx_status").getAsInt());
        JsonObject info = application().getAsJsonObject("info");
        assertEquals("zhangsan_2024", info.get("wx_number").getAsString());
        assertEquals("auth/licence-M10001.png", info.get("business_license").getAsString());
    }

    @Test
    public void gradeIsPaidByWeChatAndOnlyHigherGradesStayOnOffer() throws Exception {
        open();
        app.tap("btn_merchants_sm");
        app.type("weixin", "zhangsan_2024");
        app.tap("btn_sure");
        // Picks the grade at position 1 of the list; the pay request below records grade_id 2 for
        // it.
        app.item("rv_merchants_grade", 1);
        app.tap("btn_merchants_pay");
        // While the package manager knows no WeChat package, paying stops at an install prompt.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        // Registers a package named com.tencent.mm with Robolectric's shadow package manager, so
        // the install check passes on the next tap.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        app.tap("btn_merchants_pay");
        JsonObject pay = application().getAsJsonObject("pay");
        assertEquals("2", pay.get("grade_id").getAsString());

        // WeChat's server tells the backend, and WeChat hands the app its answer.
        application().add("grade_id", pay.get("grade_id"));
        // Starts the pay result activity by hand; starting an activity from the application
        // context needs FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // settle(0) lets the activity come up before onResp is called on the top activity.
        app.settle(0);
        PayResp paid = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        paid.errCode = 0;
        ((WXPayEntryActivity) app.top()).onResp(paid);
        app.settle(0);

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After a successful payment the app is back on MerchantsActivity, with the status 审核中.
        assertTrue(app.top() instanceof MerchantsActivity);
        assertEquals("审核中", app.text("tv_merchants_status"));
        app.tap("btn_merchants_wl");
        String grades = app.screen();
        // The grade list now offers 金牌商户 and no longer shows 银牌商户.
        assertTrue(grades.contains("金牌商户"));
        assertFalse(grades.contains("银牌商户"));
        // Two presses of back leave the grade list and the merchants screen, which ends on the
        // main activity.
        app.back();
        app.back();
        assertTrue(app.top() instanceof MainActivity_);
    }

    @Test
    public void industryListFailingClosesTheLoadingAndTellsTheUser() throws Exception {
        open();
        app.tap("btn_merchants_again");
        // Only the industry-list request fails inside this block; closing it restores the
        // endpoint, so the retry below succeeds.
        try (AutoCloseable down = RunApp.failing("GET /api/onboard/get_industry_type")) {
            app.tap("shop_type");
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        // The screen dump marks an open dialog with "== dialog", so its absence shows that the
        // loading dialog was closed.
        assertFalse(app.screen().contains("== dialog"));
        app.tap("shop_type");
        app.tap("\"生鲜果蔬\"");
        app.tap("btnSubmit");
        // The reopened picker works, and the chosen text shows in shop_type.
        assertEquals("生鲜果蔬", app.text("shop_type"));
    }

    @Test
    public void credentialsFailingClosesTheLoadingAndTellsTheUser() throws Exception {
        open();
        fillForm();
        // The form passes every check, so the failing credentials request is what stops the send;
        // wx_status stays at the seeded 2.
        try (AutoCloseable down = RunApp.failing("GET /api/onboard/get_oss")) {
            app.tap("btn_sure");
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen().contains("== dialog"));
        assertEquals(2, application().get("wx_status").getAsInt());
    }

    @Test
    public void aLicenceThatFailsToUploadIsNotSent() throws Exception {
        open();
        fillForm();
        // storeDown makes only the licence PUT fail, while the credentials request still answers.
        try (AutoCloseable down = RunApp.storeDown("PUT /yunshang/auth/{name}")) {
            app.tap("btn_sure");
            // The upload is tried again twice, 200 and 400 ms apart.
            app.settle(2000);
        }
        // Once the retries fail, the upload error shows, and the application keeps its seeded
        // licence key and status.
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen().contains("== dialog"));
        assertEquals(2, application().get("wx_status").getAsInt());
        assertEquals("auth/licence-M10001.png", application().getAsJsonObject("info").get("business_license").getAsString());
    }

    @Test
    public void weChatIdStepTellsTheUserWhenTheCredentialsFail() throws Exception {
        open();
        // A licence the server holds only as a name, not yet as a stored key.
        application().getAsJsonObject("info").addProperty("business_license", "licence-M10001.png");
        app.tap("btn_merchants_sm");
        app.type("weixin", "zhangsan_2024");
        // Because the licence is held only as a name, sending the WeChat ID needs credentials
        // first, and their failure stops the send.
        try (AutoCloseable down = RunApp.failing("GET /api/onboard/get_oss")) {
            app.tap("btn_sure");
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen().contains("== dialog"));
        assertEquals(2, application().get("wx_status").getAsInt());
    }

    @Test
    public void weChatIdStepSendsNothingWhenTheLicenceFailsToUpload() throws Exception {
        // Copies the backend's placeholder file to a temp file, so business_license points at a
        // real local path that this step has to upload before sending.
        File photo = File.createTempFile("licence", ".png");
        Files.copy(Paths.get(BackendServer.PLACEHOLDER_FILE), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        open();
        application().getAsJsonObject("info").addProperty("business_license", photo.getAbsolutePath());
        app.tap("btn_merchants_sm");
        app.type("weixin", "zhangsan_2024");
        // The PUT fails on every try; settle(2000) covers the retries, as in
        // aLicenceThatFailsToUploadIsNotSent.
        try (AutoCloseable down = RunApp.storeDown("PUT /yunshang/auth/{name}")) {
            app.tap("btn_sure");
            app.settle(2000);
        }
        assertEquals(2, application().get("wx_status").getAsInt());
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen().contains("== dialog"));
    }

    /**
     * Fills each field with values that pass the checks and ticks the agreement, leaving only the
     * tap on btn_sure.
     */
    private void fillForm() {
        app.tap("btn_merchants_again");
        app.type("shop_name", "张三鲜果");
        app.tap("shop_type");
        app.tap("\"生鲜果蔬\"");
        app.tap("btnSubmit");
        app.type("shop_phone", "13800000001");
        app.tap("shop_address");
        app.tap("\"广东省\"");
        app.tap("\"深圳市\"");
        app.tap("\"南山区\"");
        app.type("shop_addressInfo", "科技园南路12号");
        app.tap("rl_yinye");
        app.tap("rl_yinye");
        app.tap("imgSelect");
    }

    /**
     * Logs in, switches to the mine tab and opens the entry at position 6, the merchants screen.
     */
    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 6);
    }

    private static JsonObject application() throws Exception {
        // Application 1 in the backend's onboard.natives map; state() is called afresh on each
        // use.
        return RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("natives").getAsJsonObject("1");
    }

    /** The photo reached the stand-in's store (path-style: /bucket/key); the put runs on its own. */
    public static void assertUploaded(String key) throws Exception {
        URL url = new URL(RunApp.backend().baseUrl() + "yunshang/" + key);
        // Polls up to 50 times, 100 ms apart (about 5 s), because the PUT runs on its own; each
        // try opens a fresh connection.
        for (int i = 0; i < 50 && ((HttpURLConnection) url.openConnection()).getResponseCode() != 200; i++) {
            Thread.sleep(100);
        }
        // One last request decides the result, so a missing file fails with the real response
        // code.
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }
}
