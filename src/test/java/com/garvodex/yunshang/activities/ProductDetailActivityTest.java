/*
 * Covers the product page for product 101, reached as the first item of the points mall: gallery,
 * favourite, recommendations, the shop link, the SKU sheet, the cart and buy now. Helpers read the
 * backend's live product, cart and favourite records, with the last two kept under user "1". The
 * seeded cart has 4 lines and the favourites hold one entry, which several assertions rely on.
 * Some tests change backend records before the page loads to check an off-shelf product and a SKU
 * value contained in another's name.
 */
package com.garvodex.yunshang.activities;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A product's page (J12), its SKU sheet and the cart (J13), and buy now (J15).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void detailsShowGalleryFavouriteGuessYouLikeAndTheShop() throws Exception {
        open();
        assertEquals("阿克苏冰糖心苹果", app.text("mall_detail_name"));
        assertEquals("使用积分:10  还需现金：49.90元", app.text("mall_detail_intagel"));
        // The roll pager's first child is its ViewPager; clicking its first image and settling
        // opens the photo viewer at 1/2.
        ViewPager gallery = (ViewPager) ((android.view.ViewGroup) app.find("mRollPagerView")).getChildAt(0);
        ((ImageView) gallery.getChildAt(0)).performClick();
        app.settle(0);
        assertTrue(app.top() instanceof PhotoViewVpActivity);
        assertEquals("1/2", app.text("tv_index"));
        app.back();

        app.tap("is_favorite");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Favouriting adds id 101; the second tap removes it again, leaving only the seeded entry.
        assertTrue(favorites().contains(new com.google.gson.JsonPrimitive(101)));
        app.tap("is_favorite");
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favorites().size());

        // 猜你喜欢 leaves out the product shown.
        assertFalse(app.screen().contains("mall_list_name: 阿克苏冰糖心苹果"));
        app.item("mRecycleView3", 0);
        assertEquals("海南金煌芒", app.text("mall_detail_name"));
        app.back();
        // 进店 opens the product's mall with its owner links.
        app.tap("button");
        assertTrue(app.top() instanceof ShopActivity_);
        assertEquals("我的店铺", app.text("tv_shop"));
    }

    @Test
    public void skuSheetChecksChoiceAndStockThenAddsToCart() throws Exception {
        open();
        app.tap("product_sku");
        app.tap("\"10斤\"");
        app.tap("bt_sure");
        // Confirming with only the weight chosen asks for the diameter.
        assertEquals("请选择果径", ShadowToast.getTextOfLatestToast());
        app.tap("\"85mm\"");
        // Five adds on 85mm reach that SKU's stock and give the limit toast.
        for (int i = 0; i < 5; i++) {
            app.tap("cart_num_add");
        }
        assertEquals("购买数量已达到库存哦", ShadowToast.getTextOfLatestToast());
        // The count carries across the diameter switches, so confirming on 85mm exceeds its stock.
        app.tap("\"85mm\"");
        app.tap("\"75mm\"");
        app.tap("cart_num_add");
        app.tap("\"75mm\"");
        app.tap("\"85mm\"");
        app.tap("bt_sure");
        assertEquals("购买数量超过库存哦", ShadowToast.getTextOfLatestToast());
        app.tap("\"10斤\"");
        app.tap("\"5斤\"");
        // 5斤 with 85mm has no stock, so the button reads 缺货.
        assertEquals("缺货", app.text("bt_sure"));
        app.tap("\"85mm\"");
        app.tap("\"75mm\"");
        app.tap("bt_sure");
        assertEquals("已选择:重量:5斤;果径:75mm", app.text("product_sku_name"));

        app.tap("add_cart");
        assertEquals("添加成功,在购物车等亲", ShadowToast.getTextOfLatestToast());
        // The badge counts cart lines: 4 seeded plus the new one, so a second add to the same line
        // keeps it at 5.
        assertEquals("5", app.text("add_cart_num"));
        app.tap("add_cart");
        assertEquals("5", app.text("add_cart_num"));
        JsonObject line = cart().get(4).getAsJsonObject();
        assertEquals("101:1", line.get("sku_path").getAsString());
        // Each add puts 6 on the line, so two adds give 12 on index 4, the line added after the 4
        // seeded ones.
        assertEquals(12, line.get("quantity").getAsInt());
        // 20 in stock: after 18, one more 6 is refused and the line keeps its quantity.
        app.tap("add_cart");
        app.tap("add_cart");
        // A third add reaches 18, and a fourth would make 24, more than the 20 in stock.
        assertEquals(18, cart().get(4).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void buyNowPlacesAnUnpaidOrderForConfirmation() throws Exception {
        open();
        app.tap("button2");
        app.tap("\"10斤\"");
        app.tap("\"75mm\"");
        app.tap("bt_sure");
        assertEquals("确认订单", app.text("tv_title"));
        // The confirmation screen shows ¥99.00 while the stored order holds 109.00; both are
        // pinned here.
        assertEquals("¥99.00", app.text("order_money"));
        JsonArray orders = RunApp.backend().state().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1, order.get("buyer_id").getAsInt());
        assertEquals("109.00", order.get("order_amount").getAsString());
        // 10斤 with 75mm is path 101:2, where 5斤 with 75mm was 101:1.
        assertEquals("101:2", order.getAsJsonArray("order_items").get(0).getAsJsonObject().get("sku_path").getAsString());
    }

    @Test
    public void offShelfProductIgnoresItsButtons() throws Exception {
        open();
        // The live record is marked off the shelf, then the page is left and opened again so it
        // loads that status.
        product(101).addProperty("status", 2);
        app.back();
        app.item("mRecycleView", 0);
        assertEquals("已下架", app.text("button2"));
        app.tap("button2");
        app.tap("add_cart");
        app.tap("product_sku");
        app.tap("is_favorite");
        assertTrue(app.top() instanceof ProductDetailActivity_);
        // Every button was inert: still on the page, 4 cart lines and the one seeded favourite.
        assertEquals(4, cart().size());
        assertEquals(1, favorites().size());
    }

    @Test
    public void skuSheetTellsAValueFromOneThatHoldsIt() throws Exception {
        app.startLoggedIn();
        // 15斤 is listed before 5斤, whose name is part of it.
        JsonArray products = RunApp.backend().state().getAsJsonArray("products");
        // The replacements run in this order so the old 5斤 becomes 15斤 before 10斤 becomes 5斤;
        // reversed, both would end as 15斤.
        String renamed = product(101).toString().replace("5斤", "15斤").replace("10斤", "5斤");
        // Index 0 is replaced on the assumption that product 101 is first in the array.
        products.set(0, JsonParser.parseString(renamed));
        app.tap("\"积分商城\"");
        app.item("mRecycleView", 0);
        app.tap("product_sku");
        app.tap("\"5斤\"");
        app.tap("\"75mm\"");
        // The price is the old 10斤's, showing that the tap chose the exact 5斤 value and not 15斤,
        // which contains it.
        assertEquals("¥109.00", app.text("tv_money"));
    }

    @Test
    public void buttonsDoNothingUntilTheProductHasArrived() throws Exception {
        app.startLoggedIn();
        app.tap("\"积分商城\"");
        // The detail request fails as the page opens, so no product ever arrives.
        try (AutoCloseable down = RunApp.failing("GET /api/shop/get_goods_info")) {
            app.item("mRecycleView", 0);
        }
        for (String button : new String[]{"cart_ll", "button", "button2", "product_sku", "is_favorite", "add_cart"}) {
            app.tap(button);
        }
        assertTrue(app.top() instanceof ProductDetailActivity_);
        // The taps opened nothing and left the favourites at the seeded single entry.
        assertEquals(1, favorites().size());
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("\"积分商城\"");
        app.item("mRecycleView", 0);
    }

    private static JsonObject product(int id) throws Exception {
        for (JsonElement product : RunApp.backend().state().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsInt() == id) {
                return product.getAsJsonObject();
            }
        }
        throw new AssertionError("no product " + id);
    }

    private static JsonArray cart() throws Exception {
        // User "1"'s cart lines, the live array the app writes to.
        return RunApp.backend().state().getAsJsonObject("shop").getAsJsonObject("carts").getAsJsonArray("1");
    }

    private static JsonArray favorites() throws Exception {
        return RunApp.backend().state().getAsJsonObject("shop").getAsJsonObject("favorites").getAsJsonArray("1");
    }
}
