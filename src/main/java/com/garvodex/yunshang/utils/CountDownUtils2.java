/*
 * Runs a one-second countdown into a TextView and marks an item expired when it ends. The
 * constructor splits the seconds into day, hour, minute and second. startCount then has a Timer
 * thread post an empty message each second while secondNotAlready holds. The Handler steps the
 * fields back, decrements totalSeconds and shows total hours:minute:second without zero padding.
 * At zero it shows the ended text, calls UserManager.setOutDate and, on success, posts three
 * refresh events. stopCount cancels the Timer, after which the Timer cannot be scheduled again.
 */
package com.garvodex.yunshang.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CountDownUtils2 {

    private Timer mTimer;
    private TextView textView;
    private String  id;
    private long day = 0;//天
    private long hour = 0;//小时
    private long minute = 0;//分钟
    private long second = 0;//秒
    /**
     * Counts separately from the field breakdown, and the Handler ends the count when it reaches
     * exactly 0; a start at 0 or below never reaches the Handler because secondNotAlready stays
     * false.
     */
    private long totalSeconds = 0;

    /**
     * These flags mark which units are still in play, and getCurDuration borrows from a unit only
     * while its flag is set.
     */
    private boolean dayNotAlready = false;
    private boolean hourNotAlready = false;
    private boolean minuteNotAlready = false;
    private boolean secondNotAlready = false;

    public CountDownUtils2(long seconds, TextView textView, String id) {
        this.textView = textView;
        this.totalSeconds = seconds;
        this.id = id;
        mTimer = new Timer();
        initData(totalSeconds);

    }

    public void startCount() {
        // The first run is immediate (delay 0), so the first display already shows one second less
        // than the start value.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (secondNotAlready) {
                    handler.sendEmptyMessage(0);
                } else {
                    // Cancels only this TimerTask; the Timer stays alive until stopCount.
                    cancel();
                }
            }
        }, 0, 1000);
    }

    public void stopCount() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Built with the no-argument Handler constructor, it runs on the Looper of the thread that
     * creates this object, so creation has to happen on the UI thread for setText to work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fields step before totalSeconds so both drop together: 3725 s starts as 1:2:5, and
            // the first message shows 1:2:4 with totalSeconds at 3724.
            getCurDuration();
            super.handleMessage(msg);
            --totalSeconds;

            if (totalSeconds == 0) {
                textView.setText("已结束");
                // id has to be decimal integer text, because Integer.parseInt throws otherwise.
                UserManager.setOutDate(Integer.parseInt(id), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        EventBus.getDefault().post(new RefreshListener(true,"guoqila"));
                        EventBus.getDefault().post(new RefreshListener(true,"refreshmyprize"));
                        EventBus.getDefault().post("refresh_home_zuan_list");
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });

                return;
            }
            // Days fold back into hours: 90000 s splits into 1 day and 1 hour, and the immediate
            // first tick shows 24:59:59.
            long sumHour = day * 24 + hour;
            textView.setText(sumHour + ":" + minute + ":" + second);
        }
    };

    private void initData(long mSecond) {
        resetData();
        if (mSecond <= 0) {
            return;
        }

        // 分 秒
        if (mSecond > 0) {
            secondNotAlready = true;
            second = mSecond;
            if (second >= 60) {
                minuteNotAlready = true;
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    // The test is strictly greater, so exactly 24 hours stays as hour 24 with day
                    // 0; the display sums them either way.
                    if (hour > 24L) {
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
    }

    private void resetData() {
        day = 0L;
        hour = 0L;
        minute = 0L;
        second = 0L;
        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;
    }


    /**
     * Takes off one second with borrowing: when second is 0 it borrows from minute, then hour,
     * then day, resetting lower units to 59 (hour to 23). For example, 1:0:0 with no day becomes
     * 0:59:59 and clears hourNotAlready. The Handler ignores the returned text.
     */
    public String getCurDuration() {
        if (secondNotAlready) {//如果秒有，则让秒-1，
            if (second > 0) {
                second = second - 1;
                if (second == 0 && !minuteNotAlready) {//秒为0，且分为0，则秒结束
                    secondNotAlready = false;
                }
            } else {//秒没有了，
                if (minuteNotAlready) {
                    if (minute > 0) {
                        minute = minute - 1;
                        second = 59;
                        if (minute == 0 && !hourNotAlready) {
                            minuteNotAlready = false;
                        }
                    } else {
                        if (hourNotAlready) {
                            if (hour > 0) {
                                hour = hour - 1;
                                minute = 59;
                                second = 59;
                                if (hour == 0 && !dayNotAlready) {
                                    hourNotAlready = false;
                                }
                            } else {
                                if (dayNotAlready) {
                                    day = day - 1;
                                    hour = 23;
                                    minute = 59;
                                    second = 59;
                                    if (day == 0) {
                                        dayNotAlready = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "距离截止：" + day + "天 " + " " + hour + ":" + minute + ":" + second;
    }


}
