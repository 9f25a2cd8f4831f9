/*
 * Handles JPush broadcasts by branching on the intent action string. Each broadcast first posts a
 * RefreshListener event on the default EventBus, and then the matching branch logs, speaks or
 * opens the app. A received notification whose JSON extra parses to a SpeakMode of type 9 with
 * content starts SMSTTSService when the stored remindSelectResult is 1. An opened notification
 * launches MainActivity_ with all the push extras, and printBundle renders a bundle as key and
 * value lines.
 */
package com.garvodex.yunshang.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvodex.yunshang.activities.MainActivity_;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.models.SpeakMode;
import com.garvodex.yunshang.service.SMSTTSService;
import com.garvodex.yunshang.utils.LogUtil;
import com.garvodex.yunshang.utils.SecurePreferences;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    Gson gson;
        /**
         * Overwritten from preferences on each received notification, so this initial 1 matters
         * only before the first one.
         */
        private int remindSelectResult=1;
    @Override
    public void onReceive(Context context, Intent intent) {
        gson=new Gson();
        // Any exception in the branches, such as a null bundle or a null SpeakMode, is caught and
        // dropped, so that broadcast ends without a log entry or a crash.
        try {
            Bundle bundle = intent.getExtras();
            // Posted before the action is checked, so subscribers are told to refresh for every
            // action, including registration and connection changes.
            EventBus.getDefault().post(new RefreshListener(true,"JPUSHLISTENER"));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.E(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.E(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String extra=bundle.getString("cn.jpush.android.EXTRA");
                // Gson returns null for a missing extra, and the getType call below then throws
                // only when remindSelectResult is 1, ending this branch through the catch.
                SpeakMode speakMode= gson.fromJson(extra,SpeakMode.class);
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.E(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // A missing key falls back to 1, so speech stays on unless some other value was
                // stored.
                remindSelectResult=SecurePreferences.getInstance().getInt("remindSelectResult",1);//1语音播报
                if (remindSelectResult==1&&speakMode.getType()==9&&!TextUtils.isEmpty(speakMode.getContent())) {
                    Intent intentTTS = new Intent(context, SMSTTSService.class);
                    intentTTS.putExtra("spoken_txt", speakMode.getContent());//说的话
                    context.startService(intentTTS);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.E(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent intentMain = new Intent(context, MainActivity_.class);
                intentMain.putExtra("type", 3);
                intentMain.putExtras(bundle);
                // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP
                // removes any activities above an existing MainActivity_ in the task.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentMain);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.E(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.E(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.E(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Non-string keys are read with their matching typed getter, and every other key is read
        // with getString.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped. Otherwise it is parsed as a
                // JSON object with one line per inner key, and a parse error is logged without
                // stopping the loop.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.E(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.E(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
