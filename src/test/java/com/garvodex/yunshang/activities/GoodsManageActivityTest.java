/*
 * Drives the merchant's product management screen through RunApp taps and checks each result
 * against the backend's live "products" records. Each test resets the backend first, then open()
 * logs in and walks from the mine tab to mall management. product(name) finds a record by name so
 * its status can be checked. The codes these tests rely on are 4 for in review, 1 on sale, 2 off
 * the shelf and 0 deleted.
 */
package com.garvodex.yunshang.activities;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * My products (J25): each status tab lists its products page by page; a product is taken off and
 * put back on the shelf, deleted, shared and previewed; a product in review cannot be edited.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsManageActivityTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        // Shelving and deleting change backend state, so without this reset a later test would
        // start from another test's statuses.
        RunApp.backend().reset();
    }

    @Test
    public void productsAreShelvedDeletedSharedAndPreviewed() throws Exception {
        open();
        // The default tab's first row is the product in review; tapping its edit button must leave
        // this screen on top.
        String inReview = app.text("product_name");
        assertEquals(4, product(inReview).get("status").getAsInt());
        app.tap("product_edit");
        assertTrue(app.top() instanceof GoodsManageActivity_);

        app.tap("\"已上架\"");
        String onSale = app.text("product_name");
        app.tap("product_type");
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, product(onSale).get("status").getAsInt());
        // A product taken off the shelf leaves the on-sale tab, so the first row now names a
        // different product.
        assertNotEquals(onSale, app.text("product_name"));
        app.tap("product_share");
        app.tap("\"微信好友\"");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        app.tap("\"已下架\"");
        assertEquals(onSale, app.text("product_name"));
        app.tap("product_type");
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, product(onSale).get("status").getAsInt());

        app.tap("\"全部\"");
        app.tap("product_del");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting sets status 0 rather than removing the record, and the product's row leaves the
        // list.
        assertEquals(0, product(inReview).get("status").getAsInt());
        assertFalse(app.screen().contains("product_name: " + inReview));
        app.tap("imageView");
        assertTrue(app.top() instanceof PhotoViewVpActivity);
        app.back();
    }

    @Test
    public void allTabPagesThroughEveryProductButTheDeleted() throws Exception {
        // The record is edited in place before the screen opens, so the list the app loads must
        // skip this product.
        product("散装葡萄").addProperty("status", 0);
        open();
        int shown = 0;
        for (JsonElement product : RunApp.backend().state().getAsJsonArray("products")) {
            JsonObject p = product.getAsJsonObject();
            // Counts what the all tab should list: merchant M10001's products whose status is
            // above 0.
            shown += p.get("merchant_no").getAsString().equals("M10001") && p.get("status").getAsInt() > 0 ? 1 : 0;
        }
        // Scrolls to rows four apart, clamped to the last index, so every page gets requested;
        // with 9 products the rows are 3, 7, then min(11, 8) = 8.
        for (int row = 3; row < shown + 3; row += 4) {
            app.item("pull_recycler", Math.min(row, shown - 1));
        }
        assertTrue(app.screen().contains("product_name: 阿克苏冰糖心苹果"));
        assertFalse(app.screen().contains("product_name: 散装葡萄"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        open();
        // Only the page request made while row 3 is shown fails; closing the resource lets the
        // endpoint answer again.
        try (AutoCloseable down = RunApp.failing("GET /api/merchant/get_product_list")) {
            app.item("pull_recycler", 3);
        }
        // Scrolling away and back to row 3 must ask for the failed page again, so row 4 then holds
        // that page's first product.
        app.item("pull_recycler", 0);
        app.item("pull_recycler", 3);
        app.item("pull_recycler", 4);
        // The second page's first product, not the third page's.
        assertTrue(app.screen().contains("product_name: 坚果礼盒"));
    }

    @Test
    public void tabsRestoredAfterATurnStillReload() throws Exception {
        open();
        // After the rotation, switching tabs must still reload; an on-sale product (status 1)
        // proves the on-sale tab was fetched again.
        app.rotate();
        app.tap("\"违规商品\"");
        app.tap("\"已上架\"");
        assertEquals(1, product(app.text("product_name")).get("status").getAsInt());
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 2);
        app.tap("mall_management");
    }

    /**
     * Returns the live backend object, so edits to it change what the app is served; a missing
     * name fails the test with an AssertionError.
     */
    private static JsonObject product(String name) throws Exception {
        for (JsonElement product : RunApp.backend().state().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("name").getAsString().equals(name)) {
                return product.getAsJsonObject();
            }
        }
        throw new AssertionError("no product " + name);
    }
}
