/*
 * Checks the income notification settings by recording every MediaPlayer the app creates, so the
 * last one's source resource shows which sound played. SecurePreferences is read directly to prove
 * that each choice is stored under "defaultResult" or "remindSelectResult". The choices must still
 * be there after the screen is left and opened again.
 */
package com.garvodex.yunshang.activities;

import android.widget.CheckBox;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.utils.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Income notifications (J65): on or off, and a voice or a sound, kept for the push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MeaaageRemindActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void choiceAndSwitchAreKept() throws Exception {
        // The listener collects each player's shadow as it is created, so the list's last entry is
        // the latest sound played.
        List<ShadowMediaPlayer> played = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 9);
        assertTrue(checked("tts_remind_checkbox"));
        // Each sound choice plays its own sound.
        app.tap("make_money_remind");
        assertEquals(R.raw.make_money, played.get(played.size() - 1).getSourceResId());
        app.tap("money_ding_remind");
        assertEquals(R.raw.money_ding, played.get(played.size() - 1).getSourceResId());
        assertTrue(checked("money_ding_remind_checkbox"));
        // The getter's default of 0 differs from the expected 2, so the key must really have been
        // written.
        assertEquals(2, SecurePreferences.getInstance().getInt("defaultResult", 0));
        // Switching the mode hides the sound rows and stores 2; the defaults of 1 here and 2 below
        // differ from the expected values, so an unwritten key fails.
        app.tap("integration_select");
        assertNull(app.find("money_ding_remind"));
        assertEquals(2, SecurePreferences.getInstance().getInt("remindSelectResult", 1));
        app.back();
        // Reopened, the screen shows the saved mode: the sound rows are still hidden.
        app.item("mine_recycle", 9);
        assertNull(app.find("money_ding_remind"));
        // Switching back stores 1 and brings the rows back with the earlier ding choice still
        // checked.
        app.tap("integration_select");
        assertTrue(checked("money_ding_remind_checkbox"));
        assertEquals(1, SecurePreferences.getInstance().getInt("remindSelectResult", 2));
    }

    private boolean checked(String id) {
        // The cast fails with a ClassCastException if the id names a view that is not a CheckBox.
        return ((CheckBox) app.find(id)).isChecked();
    }
}
