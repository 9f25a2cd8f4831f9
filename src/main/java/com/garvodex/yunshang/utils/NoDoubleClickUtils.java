/*
 * One static timestamp is shared by every caller, so any two calls within the interval report
 * true. Every call, whatever its result, resets the timestamp. Exactly 1000 ms apart still counts
 * as a double click.
 */
package com.garvodex.yunshang.utils;

/**
 * 防止快速点击的工具类
 */

public class NoDoubleClickUtils {
    //上次点击时间
    private static long lastClickTime;
    //按钮点击的间隔时间
    private static final int SPACE_TIME = 1000;

    //初始化上次点击时间
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    //判断是否双击
    public synchronized static boolean isDoubleClick() {
        return isDoubleClick(SPACE_TIME);
    }

    //判断是否双击
    public synchronized static boolean isDoubleClick(long space) {
        long currentTime = System.currentTimeMillis();
        //判断两次点击的间隔
        boolean isClickEvent = currentTime - lastClickTime <= space;
        lastClickTime = currentTime;
        return isClickEvent;
    }

}
