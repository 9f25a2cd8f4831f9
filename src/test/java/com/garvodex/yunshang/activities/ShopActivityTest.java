package com.garvodex.yunshang.activities;

import android.graphics.Paint;
import android.widget.TextView;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The points mall (J10) from the home entry and one category's goods (J11).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void mallShowsTheShopPagesAndSorts() throws Exception {
        open();
        assertEquals("张三的小店", app.text("mall_name"));
        assertEquals("120", app.text("mall_intagal"));
        assertFalse(app.screen().contains("云南蓝莓"));
        app.tap("\"查看更多\"");
        app.settle(1500);
        assertTrue(app.screen().contains("mall_list_name: 云南蓝莓"));
        app.tap("\"查看更多\"");
        app.settle(1500);
        assertEquals("没有更多了", app.text("noMore"));
        // Off the shelf, in review or refused goods never show.
        assertFalse(app.screen().contains("烟台樱桃"));

        app.tap("mall_tab_3");
        assertEquals("海南金煌芒", app.text("mall_list_name"));
        app.tap("mall_tab_4");
        assertEquals("水果礼盒", app.text("mall_list_name"));
        // Its recycled card keeps no cash price or strike-through of the good shown before.
        assertEquals("", app.text("tv_money"));
        assertEquals(0, ((TextView) app.find("mall_list_money")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        app.tap("mall_tab_4");
        assertEquals("海南金煌芒", app.text("mall_list_name"));
    }

    @Test
    public void categoryListsItsGoodsPageByPage() throws Exception {
        open();
        app.tap("mall_tab_1");
        app.item("recycler_view", 0);
        assertEquals("新鲜水果", app.text("tv_title"));
        // Showing the last row of page 1 brings page 2, whose one good is the fifth fruit.
        app.item("pull_recycler", 3);
        assertEquals("丹东草莓", app.text("mall_detail_name"));
        app.back();
        app.item("pull_recycler", 4);
        assertEquals("云南蓝莓", app.text("mall_detail_name"));
    }

    @Test
    public void shopWithoutCategoriesSaysSo() throws Exception {
        app.startLoggedIn();
        RunApp.backend().state().getAsJsonObject("shop").getAsJsonObject("categories").remove("M10001");
        app.tap("\"积分商城\"");
        app.tap("mall_tab_1");
        assertEquals("暂无商品分类", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof ShopActivity_);
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("\"积分商城\"");
        app.settle(1500);
    }
}
