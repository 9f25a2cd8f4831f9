/*
 * Decides whether a tap should be handled: isFastClick returns true when at least 500 ms passed
 * since the previous call or the position differs from the previous one, but false within 1500 ms
 * of shuaxinTime.
 */
package com.garvodex.yunshang.view.floatview.utils;

public class FastUtils {
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 500;
    private static String positionTemp = "";
    private static String positionTemp2 = "";
    public static long shuaxinTime;
    public static boolean isCanred = true;

    public static boolean isFastClick(String position) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else if(!(positionTemp.equals(position))){
            flag = true;
        }
        // clicks within 1.5 s after a refresh are never accepted
        if ((curClickTime - shuaxinTime) <= 1500) {
            flag = false;
        }
        positionTemp2 = positionTemp;
        positionTemp = position;
        // Rejected calls also reset the clock, so taps every 300 ms on one position keep returning
        // false.
        lastClickTime = curClickTime;
        return flag;
    }
}
