/*
 * Works with the user's delivery addresses from the mine tab and checks both the toasts and the
 * list the server stores. Saving a new address checks its fields one at a time in a fixed order:
 * receiver, phone, region, then detail text. It stops with a toast at the first failure. Moving
 * the default clears the old default's flag, and an edit changes its entry without adding one.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My delivery addresses from the mine tab: a new one checked field by field (J22), the default
 * moved and one edited (J23).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void newAddressIsCheckedThenSaved() throws Exception {
        open();
        app.tap("bt_add");
        app.tap("btnDefault");
        // With an empty form, the receiver check fails first.
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        app.type("itemView1", "王小二");
        app.type("itemView2", "1371111");
        app.tap("btnDefault");
        // Seven digits fail the phone check.
        assertEquals("联系号码有误或未填写", ShadowToast.getTextOfLatestToast());
        app.type("itemView2", "13711112222");
        app.tap("btnDefault");
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // The region picker takes a province, a city and a district in turn.
        app.tap("tv_city");
        app.tap("\"广东省\"");
        app.tap("\"深圳市\"");
        app.tap("\"南山区\"");
        app.type("txtAddressInfo", "科技园");
        app.tap("btnDefault");
        // Three characters fall short of the minimum of five for the detail address.
        assertEquals("详情地址不少于5个字", ShadowToast.getTextOfLatestToast());
        app.type("txtAddressInfo", "科技园北区1栋");
        app.tap("btnDefault");

        assertTrue(app.screen().contains("txtName: 王小二"));
        // The new address follows the two stored before it and is not made the default.
        JsonObject saved = addresses().get(2).getAsJsonObject();
        // The chosen region is stored both as a space-joined name and as ids.
        assertEquals("广东省 深圳市 南山区", saved.get("region_name").getAsString());
        assertEquals(440305, saved.get("area_id").getAsInt());
        assertEquals(440000, saved.get("province_id").getAsInt());
        assertFalse(saved.get("is_default").getAsBoolean());
    }

    @Test
    public void defaultMovesAndAnEditKeepsItsRegion() throws Exception {
        open();
        // Tapping row 1 makes it the default and clears the flag on row 0, so only one address is
        // the default.
        app.item("recycler_view", 1);
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
        assertFalse(addresses().get(0).getAsJsonObject().get("is_default").getAsBoolean());
        assertTrue(addresses().get(1).getAsJsonObject().get("is_default").getAsBoolean());

        // The edit keeps the address's area id and its default flag, and the list still holds 2
        // entries.
        app.tap("txtEdit");
        assertEquals("编辑地址", app.text("tv_title"));
        app.type("txtAddressInfo", "福华路88号金海大厦1808");
        app.tap("btnDefault");
        assertTrue(app.screen().contains("txtAddress: 福华路88号金海大厦1808"));
        JsonObject edited = addresses().get(0).getAsJsonObject();
        assertEquals(440304, edited.get("area_id").getAsInt());
        assertFalse(edited.get("is_default").getAsBoolean());
        assertEquals(2, addresses().size());
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.tap("\"收货地址\"");
    }

    /**
     * Reads user 1's address list from the server state.
     */
    private static JsonArray addresses() throws Exception {
        return RunApp.backend().state().getAsJsonObject("order").getAsJsonObject("addresses").getAsJsonArray("1");
    }
}
