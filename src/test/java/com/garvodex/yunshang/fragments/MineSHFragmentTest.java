/*
 * Resets the backend and opens the mine entry at position 5, then reads the screen dump, where
 * each grade row shows its name and a count in textView42. Tapping a grade row opens the list
 * titled 商户列表 with only that grade's shops. After going back, row 0 lists other shops with their
 * contribution.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My merchants (J28): each grade counts the shops I brought in, and a grade opens only its shops.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSHFragmentTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void gradesCountTheirMerchantsAndListThem() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 5);
        // The match includes the newline and indent, so the count must belong to the same row as
        // the name, not to some other row.
        assertTrue(app.screen().contains("txtName: 普通商户\n  textView42: 3家"));
        assertTrue(app.screen().contains("txtName: 金牌商户\n  textView42: 0家"));
        app.item("pull_recycler", 1);
        assertEquals("商户列表", app.text("tv_title"));
        assertTrue(app.screen().contains("李四茶行"));
        // Shops of other grades are left out of this list.
        assertFalse(app.screen().contains("王五便利店"));
        app.back();
        app.item("pull_recycler", 0);
        assertTrue(app.screen().contains("txtGxmoney: 贡献 128.50"));
        assertTrue(app.screen().contains("孙七花店"));
        assertFalse(app.screen().contains("李四茶行"));
    }
}
