/*
 * Edits the merchant's shop info and images, then returns to the shop screen. Each test resets the
 * backend, then the shop record is read from the backend's first "shops" entry. The name is
 * checked on screen, the description in the backend. Each image is picked from the grid, and its
 * stored key must match profile/ plus 32 hex digits plus .png and be confirmed by
 * MerchantsOnboardTest.assertUploaded.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.fragments.MerchantsOnboardTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * My shop (J24): the text info is edited and saved, the banner and the logo are picked, cropped,
 * uploaded and saved, and the shop screen shows the new name on the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void shopTextBannerAndLogoAreSaved() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 2);
        app.tap("tv_shop");
        assertEquals("张三的小店", app.text("shop_name"));
        app.tap("ivMenuRightTxt");
        // An emptied name is refused with a toast before anything is saved.
        app.type("ed_shop_name", "");
        app.tap("ivMenuRightTxt");
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        app.type("ed_shop_name", "张三鲜果铺");
        app.type("ed_shop_info", "当日配送，满99包邮");
        app.tap("ivMenuRightTxt");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三鲜果铺", app.text("shop_name"));
        assertEquals("当日配送，满99包邮", shop().get("description").getAsString());

        app.tap("shop_bg");
        // Picking the grid's first image crops and uploads it and then saves the key on the shop.
        app.item("gridview", 0);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String banner = shop().get("banner").getAsString();
        assertTrue(banner.matches("profile/[0-9a-f]{32}\\.png"));
        MerchantsOnboardTest.assertUploaded(banner);
        app.tap("shop_logo");
        app.item("gridview", 0);
        String logo = shop().get("logo").getAsString();
        assertTrue(logo.matches("profile/[0-9a-f]{32}\\.png"));
        // The logo gets its own key even though the same grid image was picked.
        assertNotEquals(banner, logo);
        MerchantsOnboardTest.assertUploaded(logo);

        app.tap("ivMenuLeft");
        // Leaving through the left menu lands on ShopActivity_, which must already show the saved
        // name.
        assertTrue(app.top() instanceof ShopActivity_);
        assertEquals("张三鲜果铺", app.text("mall_name"));
    }

    private static JsonObject shop() throws Exception {
        return RunApp.backend().state().getAsJsonArray("shops").get(0).getAsJsonObject();
    }
}
