/*
 * Sends the push service's broadcasts by hand and checks what the receiver does with them. A
 * received notice of type 9 starts SMSTTSService with its content in spoken_txt. The test then
 * builds that service itself and drives text to speech to the spoken line. An opened notice starts
 * MainActivity_ with type 3, on the 消费 tab.
 */
package com.garvodex.yunshang.receives;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.garvodex.yunshang.RunApp;
import com.garvodex.yunshang.activities.MainActivity_;
import com.garvodex.yunshang.service.SMSTTSService;
import com.garvodex.yunshang.utils.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes (J82): an income notice is read aloud when the reminder is on; a tapped notice opens
 * the main screen. The push service's part, the broadcast, is sent by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final RunApp app = new RunApp();

    @Test
    public void incomeIsReadAloudAndATappedNoticeOpensMain() throws Exception {
        app.startLoggedIn();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":9,\"content\":\"到账100元\"}");
        // getNextStartedService takes the next queued service start, so each start is seen only
        // once.
        Intent speak = application().getNextStartedService();
        assertEquals("到账100元", speak.getStringExtra("spoken_txt"));
        // The device's speech engine has a Chinese voice and connects.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Robolectric.buildService(SMSTTSService.class, speak).create().startCommand(0, 1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init callback is invoked by hand with SUCCESS, after which the text has been spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("到账100元", shadowOf(tts).getLastSpokenText());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":9}");
        assertTrue(app.top() instanceof MainActivity_);
        assertEquals(3, app.top().getIntent().getIntExtra("type", 0));
        assertTrue(app.screen().contains("[x] 消费"));
    }

    @Test
    public void nothingIsSpokenWhenTheReminderIsOffOrTheNoticeIsNoIncome() throws Exception {
        app.startLoggedIn();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":1,\"content\":\"系统通知\"}");
        // Neither a type-1 notice nor one with no extra starts a service. Setting
        // remindSelectResult to 2 turns the reminder off, so even the income notice starts none
        // and the queue stays empty.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", null);
        SecurePreferences.getInstance().edit().putInt("remindSelectResult", 2).commit();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":9,\"content\":\"到账100元\"}");
        assertNull(application().getNextStartedService());
    }

    /** The push service's broadcast with the extras the receiver reads. */
    private void push(String action, String extra) {
        Intent intent = new Intent(action).putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // settle(0) runs the tasks the broadcast posted before the test checks anything.
        app.settle(0);
    }

    private static org.robolectric.shadows.ShadowApplication application() {
        Application application = RuntimeEnvironment.getApplication();
        return shadowOf(application);
    }
}
