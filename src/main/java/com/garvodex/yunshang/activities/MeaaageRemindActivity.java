/*
 * A settings screen for incoming-money reminders. It lets the user switch reminders on or off and
 * pick one of three alert styles: speech, or one of two sounds. Both choices are saved in
 * SecurePreferences under the keys "remindSelectResult" and "defaultResult". onCreate binds the
 * views, then initData restores the saved state, and onClick updates the views and the saved
 * values and previews the chosen alert through playMedia. playMedia, onStop and onDestroy each
 * halt the current speech engine and media player first, so previews never overlap.
 */
package com.garvodex.yunshang.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.Locale;

public class MeaaageRemindActivity extends Activity implements View.OnClickListener {
    private NavBarBack mNavbar;
    private LinearLayout musicList;
    private ImageView ivRemindSelect;
    private CheckBox ttsCheckbox;
    private CheckBox makeMoneyCheckbox;
    private CheckBox moneyDingCheckbox;
    private MediaPlayer mp;
    private TextToSpeech tts;

    /**
     * The fixed sample sentence spoken when the speech alert is previewed.
     */
    private final String defaultTtsText = "您收到88.88元分润";

    /**
     * How many extra plays the current sound preview has already done; every player reset sets it
     * back to 0, so the next preview again plays twice.
     */
    private int count = 0;

    // 消息提醒开关：1 开启，2 关闭
    private int remindSelectResult = 1;

    // 提醒方式：0 语音播报，1、2 提示音
    private int defaultResult = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The three row containers, not only their checkboxes, are wired to onClick; initData must
        // run after findViewById because it writes straight into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meaaage_remind);

        mNavbar = findViewById(R.id.mNavbar);
        musicList = findViewById(R.id.linearLayout2);
        ivRemindSelect = findViewById(R.id.integration_select);
        ivRemindSelect.setOnClickListener(this);
        ttsCheckbox = findViewById(R.id.tts_remind_checkbox);
        makeMoneyCheckbox = findViewById(R.id.make_money_remind_checkbox);
        moneyDingCheckbox = findViewById(R.id.money_ding_remind_checkbox);
        findViewById(R.id.tts_remind).setOnClickListener(this);
        findViewById(R.id.make_money_remind).setOnClickListener(this);
        findViewById(R.id.money_ding_remind).setOnClickListener(this);

        initData();
    }

    private void initData() {
        mNavbar.setMiddleTitle("消息提醒");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);

                finish();
            }
        });

        // The defaults 1 and 0 mean that with nothing saved, reminders are on and the speech alert
        // is selected.
        remindSelectResult = SecurePreferences.getInstance().getInt("remindSelectResult", 1);
        defaultResult = SecurePreferences.getInstance().getInt("defaultResult", 0);

        // Any stored value other than 1 counts as off: the alert-style list is hidden and the
        // switch shows its unselected drawable.
        if (remindSelectResult == 1) {
            ivRemindSelect.setBackgroundResource(R.drawable.order_in_select);
        } else {
            musicList.setVisibility(View.GONE);
            ivRemindSelect.setBackgroundResource(R.drawable.order_in_normal);
        }

        // A stored value outside 0 to 2 leaves all three checkboxes unchecked.
        if (defaultResult == 0) {
            ttsCheckbox.setChecked(true);
        } else if (defaultResult == 1) {
            makeMoneyCheckbox.setChecked(true);
        } else if (defaultResult == 2) {
            moneyDingCheckbox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the switch between 1 (on) and 2 (off) and saves it at once with commit;
            // turning it off also silences any preview that is playing.
            case R.id.integration_select: {
                if (remindSelectResult == 2) {
                    ivRemindSelect.setBackgroundResource(R.drawable.order_in_select);
                    remindSelectResult = 1;
                    SecurePreferences.getInstance().edit().putInt("remindSelectResult", remindSelectResult).commit();
                    musicList.setVisibility(View.VISIBLE);
                } else {
                    remindSelectResult = 2;
                    ivRemindSelect.setBackgroundResource(R.drawable.order_in_normal);
                    SecurePreferences.getInstance().edit().putInt("remindSelectResult", remindSelectResult).commit();
                    musicList.setVisibility(View.GONE);
                    if(tts != null){
                        tts.stop();
                        tts.shutdown();
                    }

                    if(mp != null){
                        mp.reset();
                        count = 0;
                    }
                }
            }
            break;
            case R.id.tts_remind: {
                // The three checkboxes are kept mutually exclusive by hand, and the preference is
                // written only when the choice changes, yet the preview below plays on every
                // click, including a repeat click on the current choice.
                if (defaultResult != 0) {
                    ttsCheckbox.setChecked(true);
                    makeMoneyCheckbox.setChecked(false);
                    moneyDingCheckbox.setChecked(false);
                    defaultResult = 0;
                    SecurePreferences.getInstance().edit().putInt("defaultResult", defaultResult).commit();
                }
                playMedia(0);
            }
            break;
            case R.id.make_money_remind: {
                if (defaultResult != 1) {
                    ttsCheckbox.setChecked(false);
                    makeMoneyCheckbox.setChecked(true);
                    moneyDingCheckbox.setChecked(false);
                    defaultResult = 1;
                    SecurePreferences.getInstance().edit().putInt("defaultResult", defaultResult).commit();
                }
                playMedia(1);
            }
            break;
            case R.id.money_ding_remind: {
                if (defaultResult != 2) {
                    ttsCheckbox.setChecked(false);
                    makeMoneyCheckbox.setChecked(false);
                    moneyDingCheckbox.setChecked(true);
                    defaultResult = 2;
                    SecurePreferences.getInstance().edit().putInt("defaultResult", defaultResult).commit();
                }
                playMedia(2);
            }
            break;
        }
    }

    /**
     * Code 0 speaks the sample sentence, 1 plays the make_money sound, and any other value plays
     * money_ding; whatever was playing before is stopped first.
     */
    private void playMedia(int code){
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }

        if(mp != null){
            mp.reset();
            count = 0;
        }

        if(code == 0){
             androidTtsSetting();
        }else{
            try {
                if(code == 1){
                    mp = MediaPlayer.create(this, R.raw.make_money);
                }else{
                    mp = MediaPlayer.create(this, R.raw.money_ding);
                }

                mp.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // 提示音播放两遍
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (count < 1) {
                        count++;
                        mp.start();
                    } else if (count == 1) {
                        count = 0;
                    }
                }
            });
        }
    }

    /**
     * TextToSpeech starts up asynchronously, so language, pitch and rate are set and the sentence
     * is spoken only inside onInit, after the engine reports SUCCESS.
     */
    private void androidTtsSetting() {
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINESE);
                    // Only LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE counts as support for Chinese;
                    // any other result, such as missing data, shows a toast and nothing is spoken.
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        ToastUtil.showToast("不支持当前语言");
                    } else {
                        tts.setPitch(1.6f);
                        tts.setSpeechRate(1.05f);
                        // QUEUE_FLUSH drops any utterance still queued, so only this sentence is
                        // heard.
                        tts.speak(defaultTtsText, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Halts the preview when the screen leaves view; reset keeps the player object instead of
        // freeing it.
        super.onStop();

        if(tts != null){
            tts.stop();
            tts.shutdown();
        }

        if(mp != null){
            mp.reset();
            count = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike onStop, this releases the player, freeing its native resources when the activity
        // ends.
        super.onDestroy();

        if(tts != null){
            tts.stop();
            tts.shutdown();
        }

        if(mp != null){
            mp.release();
            count = 0;
        }
    }
}
