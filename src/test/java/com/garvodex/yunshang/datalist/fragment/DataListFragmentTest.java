/*
 * Opens the data ranking page from home and checks the rankings switch, the merchant list with its
 * once-a-day hint, the longer merchant list, and that the section hides when there are no
 * merchants. The hint is remembered in SecurePreferences under isFirstShop as the day it was
 * confirmed. Within a test, the hint therefore shows only until it is first confirmed.
 */
package com.garvodex.yunshang.datalist.fragment;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home's data page (数据排行): the rankings (J5) and the merchants (J6).
 */
@RunWith(RobolectricTestRunner.class)
public class DataListFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void rankingsToggleBetweenGoldAndPower() throws Exception {
        open();
        // The logged-in user's registration rank is 1.
        assertEquals("您是第1位注册时代云商的用户", app.text("text202"));
        assertEquals("金币排行", app.text("paihang_type_name"));
        assertEquals("王五", app.text("paihang_name"));
        // Gold values are shown with one decimal and power values with none.
        assertEquals("8800.0", app.text("paihang_value"));
        // Each tap on the second type label swaps the ranking: gold, then power, then gold again.
        app.tap("paihang_type_name2");
        assertEquals("算力排行", app.text("paihang_type_name"));
        assertEquals("赵六", app.text("paihang_name"));
        assertEquals("260", app.text("paihang_value"));
        app.tap("paihang_type_name2");
        assertEquals("王五", app.text("paihang_name"));
    }

    @Test
    public void merchantsOpenAfterTheDailyHintAndPageOnInMore() throws Exception {
        open();
        app.item("shop_list_recycle", 1);
        // The first merchant opened on a day is preceded by the hint.
        assertTrue(app.screen().contains("阅读商家信息您能够领取相应的算力值奖励"));
        // Dismissed without confirming: nothing opens, nothing is remembered.
        app.back();
        assertEquals("数据排行", app.text("tv_title"));
        assertEquals(0, SecurePreferences.getInstance().getInt("isFirstShop", 0));
        app.item("shop_list_recycle", 1);
        app.tap("\"确定\"");
        assertEquals("茶香阁", app.text("name"));
        // Once the hint is confirmed, the merchant opens and today's day number is stored.
        assertEquals(Tool.nowDay(), SecurePreferences.getInstance().getInt("isFirstShop", 0));
        app.back();
        // Confirmed today: the next merchant opens at once.
        app.item("shop_list_recycle", 0);
        assertEquals("鲜果坊", app.text("name"));
        app.back();
        // The more link lists merchants on a new page, where row 4 opens its merchant.
        app.tap("more_shop_ll");
        assertEquals("更多商家", app.text("tv_title"));
        app.item("new_falsh_recycle_view", 4);
        assertEquals("花艺工作室", app.text("name"));
    }

    @Test
    public void merchantsSectionHidesWithoutMerchants() throws Exception {
        app.startLoggedIn();
        // Emptying the server's merchant list before the page opens hides the whole section,
        // heading included.
        RunApp.backend().state().getAsJsonObject("home").add("shops", new JsonArray());
        app.tap("\"数据排行\"");
        assertFalse(app.screen().contains("推荐商家"));
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("\"数据排行\"");
    }
}
