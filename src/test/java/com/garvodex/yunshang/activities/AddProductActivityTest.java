package com.garvodex.yunshang.activities;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.fragments.MerchantsOnboardTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Adding and editing a product (J26): its texts and prices are checked, its photos come from the
 * camera, are reordered by dragging and uploaded, and the saved product waits for review.
 */
@RunWith(RobolectricTestRunner.class)
public class AddProductActivityTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        // Reseeding before each test makes product counts and names start from the same seed every
        // time.
        RunApp.backend().reset();
    }

    @Test
    public void newProductIsSavedForReviewWithItsPhotos() throws Exception {
        open();
        // Each submit below is rejected by the next check in turn: missing description, bad price,
        // no photo. Each input is fixed only after its message is seen.
        app.tap("ivMenuRightTxt");
        app.tap("submit");
        assertEquals("产品描述不能为空", ShadowToast.getTextOfLatestToast());
        app.type("et_product_describe", "新疆哈密瓜 单果约4斤");
        app.type("et_product_price", "25.8.0");
        app.type("et_product_price2", "20");
        app.tap("submit");
        assertEquals("输入原价格不合法", ShadowToast.getTextOfLatestToast());
        app.type("et_product_price", "25.80");
        app.tap("submit");
        assertEquals("请商品上传图片", ShadowToast.getTextOfLatestToast());
        app.tap("iv_img");
        app.item("gridview", 0);
        // The second photo is added through the second shown iv_img, index 1, giving two images to
        // upload.
        app.tap("iv_img", 1);
        app.item("gridview", 0);
        app.tap("submit");

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof GoodsManageActivity_);
        assertEquals("新疆哈密瓜 单果约4斤", app.text("product_name"));
        assertEquals("待审核", app.text("product_state"));
        JsonObject product = product("新疆哈密瓜 单果约4斤");
        assertEquals("25.80", product.get("price").getAsString());
        assertEquals("20", product.get("integral_price").getAsString());
        // 积分后价格 is the cash price after points: the points part is the rest.
        assertEquals("5.80", product.get("integral").getAsString());
        // Each stored path is checked against the picture store through
        // MerchantsOnboardTest.assertUploaded.
        JsonArray images = product.getAsJsonArray("image_path");
        assertEquals(2, images.size());
        for (JsonElement image : images) {
            MerchantsOnboardTest.assertUploaded(image.getAsString());
        }
    }

    @Test
    public void editedProductKeepsItsPhotosInTheDraggedOrder() throws Exception {
        open();
        // The quoted text taps the tab that shows that label, so product_name belongs to a seeded
        // product that already has photos.
        app.tap("\"已上架\"");
        String name = app.text("product_name");
        // deepCopy keeps this snapshot apart from the backend state object, which the save changes
        // later.
        JsonArray before = product(name).getAsJsonArray("image_path").deepCopy();
        app.tap("product_edit");
        assertEquals("修改商品信息", app.text("tv_title"));
        assertEquals(name, app.text("et_product_describe"));
        // Swaps the first two photos; the last two asserts check that the saved order is swapped.
        drag(0, 1);
        assertEquals("45.00", app.text("et_product_price2"));
        app.type("et_product_price2", "15");
        app.tap("submit");

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject product = product(name);
        assertEquals(4, product.get("status").getAsInt());
        assertEquals("15", product.get("integral_price").getAsString());
        assertEquals(before.get(1), product.getAsJsonArray("image_path").get(0));
        assertEquals(before.get(0), product.getAsJsonArray("image_path").get(1));
    }

    @Test
    public void aProductWhosePhotoFailsToUploadIsNotSaved() throws Exception {
        open();
        app.tap("ivMenuRightTxt");
        app.type("et_product_describe", "新疆哈密瓜 单果约4斤");
        app.type("et_product_price", "25.80");
        app.type("et_product_price2", "20");
        app.tap("iv_img");
        app.item("gridview", 0);
        // Counted before submitting, so the final assert proves the failed save added nothing.
        int products = RunApp.backend().state().getAsJsonArray("products").size();
        // Replaces the upload route's handler with one that throws. Closing the try restores it,
        // even if a step inside fails.
        try (AutoCloseable down = RunApp.storeDown("PUT /yunshang/goods/{name}")) {
            app.tap("submit");
            // The upload is tried again twice, 200 and 400 ms apart.
            app.settle(2000);
        }

        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof AddProductActivity_);
        // Non-top windows print as "== dialog" unless they are popups, so this proves any dialog
        // shown during the save was closed after the failure.
        assertFalse(app.screen().contains("== dialog"));
        assertEquals(products, RunApp.backend().state().getAsJsonArray("products").size());
    }

    /**
     * Logs in fresh, then goes to the mine tab, opens row 2 of its list and opens mall management.
     */
    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 2);
        app.tap("mall_management");
    }

    /** A finger rests on the photo at from, then slides it over the one at to. */
    private void drag(int from, int to) {
        RecyclerView list = (RecyclerView) app.find("recyclerView");
        View a = list.findViewHolderForAdapterPosition(from).itemView;
        View b = list.findViewHolderForAdapterPosition(to).itemView;
        // Points are in the list's own coordinates, because getLeft and getTop are relative to the
        // list that receives the events.
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // ItemTouchHelper swaps once the dragged photo's edge passes the other's far edge.
        float dx = b.getLeft() - a.getLeft() + Math.signum(b.getLeft() - a.getLeft()) * 10;
        // For example, a at left 0 and b at left 200 gives dx = 210, which the ten moves cover in
        // 21-pixel steps.
        float dy = b.getTop() - a.getTop();
        // Every event of the gesture carries the same down time, so they read as one touch.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout lets the long press start the drag before any move
        // arrives.
        app.settle(ViewConfiguration.getLongPressTimeout() + 300);
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            // Settling after each move lets the list redraw and run the swap before the next move.
            app.settle(0);
        }
        // Lifting the finger at the end point ends the drag with the new order in place.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        app.settle(0);
    }

    /**
     * Returns the first product with that exact name, and fails the test if there is none.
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
