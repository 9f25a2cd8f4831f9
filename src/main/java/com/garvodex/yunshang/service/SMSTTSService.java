/*
 * Plays an income notice each time the service is started: it reads two saved settings, then
 * either stops, speaks the intent's "spoken_txt" through TextToSpeech, or plays a bundled sound.
 * Each path ends in stopSelf, and onDestroy releases whichever player or engine was created.
 */
package com.garvodex.yunshang.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Announces an income notice ("spoken_txt") as MeaaageRemindActivity sets it up: nothing when the
 * reminder is off (remindSelectResult 2), the text read aloud for defaultResult 0, otherwise the
 * sound that the settings screen previews for that choice. Stops itself when done.
 */
public class SMSTTSService extends Service {

    private TextToSpeech tts;
    private MediaPlayer mp;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound; it runs only by being started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the settings are missing, reminders count as on (1) and the spoken text is chosen
        // (0).
        int remindSelectResult = SecurePreferences.getInstance().getInt("remindSelectResult", 1);
        int defaultResult = SecurePreferences.getInstance().getInt("defaultResult", 0);
        // Any value other than 1 stops at once, not only 2; a null intent also stops, since there
        // is no text to read.
        if (remindSelectResult != 1 || intent == null) {
            stopSelf();
        } else if (defaultResult == 0) {
            speak(intent.getStringExtra("spoken_txt"));
        } else {
            // defaultResult 1 picks make_money; 2 or any other nonzero value picks money_ding.
            mp = MediaPlayer.create(this, defaultResult == 1 ? R.raw.make_money : R.raw.money_ding);
            // The service stays alive until playback completes, then stops itself.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSelf();
                }
            });
            mp.start();
        }
        // START_NOT_STICKY: if the process is killed, the notice is dropped rather than played
        // again.
        return START_NOT_STICKY;
    }

    private void speak(final String text) {
        // onInit runs later, so setting the language and speaking both wait until the engine is
        // ready.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A failed init is folded into LANG_NOT_SUPPORTED, so the single check below
                // handles both cases.
                int result = status == TextToSpeech.SUCCESS ? tts.setLanguage(Locale.CHINESE) : TextToSpeech.LANG_NOT_SUPPORTED;
                if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    // Shows a "current language not supported" toast and stops without speaking.
                    ToastUtil.showToast("不支持当前语言");
                    stopSelf();
                    return;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        stopSelf();
                    }

                    @Override
                    public void onError(String utteranceId) {
                        stopSelf();
                    }
                });
                HashMap<String, String> params = new HashMap<>();
                // The utterance id must be set, or the listener gets no onDone or onError call and
                // the service would never stop.
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "spoken_txt");
                tts.speak(text, TextToSpeech.QUEUE_ADD, params);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of tts and mp is created only on its own path, so each one is null-checked before
        // release.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (mp != null) {
            mp.release();
        }
    }
}
