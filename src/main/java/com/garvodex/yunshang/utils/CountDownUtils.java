package com.garvodex.yunshang.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts down to an end time ("yyyy-MM-dd HH:mm:ss"), showing days, hours, minutes and seconds
 * in four TextViews once a second. When the time is up the prize with the given id is reported
 * as expired, and the prize screens are told to reload.
 */
public class CountDownUtils {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView txtDay;
    private final TextView txtHour;
    private final TextView txtMin;
    private final TextView txtSecond;
    private final String id;
    private long endMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, (endMillis - System.currentTimeMillis()) / 1000);
            show(left);
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else {
                outDate();
            }
        }
    };

    public CountDownUtils(String endTime, TextView txtDay, TextView txtHour, TextView txtMin, TextView txtSecond, String id) {
        this.txtDay = txtDay;
        this.txtHour = txtHour;
        this.txtMin = txtMin;
        this.txtSecond = txtSecond;
        this.id = id;
        try {
            endMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).getTime();
        } catch (ParseException e) {
            endMillis = -1;
        }
    }

    /**
     * Shows the time left and keeps it running. An end time that cannot be read shows zeros and
     * reports nothing.
     */
    public void startCount() {
        handler.removeCallbacks(tick);
        if (endMillis < 0) {
            show(0);
            return;
        }
        tick.run();
    }

    public void stopCount() {
        handler.removeCallbacks(tick);
    }

    private void show(long seconds) {
        txtDay.setText(String.format(Locale.CHINA, "%02d", seconds / 86400));
        txtHour.setText(String.format(Locale.CHINA, "%02d", seconds % 86400 / 3600));
        txtMin.setText(String.format(Locale.CHINA, "%02d", seconds % 3600 / 60));
        txtSecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }

    private void outDate() {
        UserManager.setOutDate(Integer.parseInt(id), new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                EventBus.getDefault().post(new RefreshListener(true, "guoqila"));
                EventBus.getDefault().post(new RefreshListener(true, "refreshmyprize"));
                EventBus.getDefault().post("refresh_home_zuan_list");
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }
}
