package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The share center (J79): the feed page by page, and saving a material's pictures to share them,
 * which counts a download.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void feedPagesOnAndSavingPicturesCountsADownload() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 12);
        assertEquals("冬日鲜果上新，扫码下单", app.text("tv_content"));
        // The first tap asks for the storage permission, the next one saves.
        app.tap("tv_savepic");
        app.tap("tv_savepic");
        app.settle(1000);
        assertEquals(1, BackendServer.find(share(), "id", "501").get("click_num").getAsInt());
        assertTrue(app.screen().contains("toast: 请安装微信"));
        // The footer asks for page 2, which has the eleventh material.
        app.item("rv_share", 11);
        app.settle(1500);
        app.item("rv_share", 11);
        assertTrue(app.screen().contains("云商周年庆"));
    }

    private static JsonArray share() throws Exception {
        return RunApp.backend().state().getAsJsonObject("web").getAsJsonArray("share");
    }
}
