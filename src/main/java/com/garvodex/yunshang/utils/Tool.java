package com.garvodex.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garvodex.yunshang.BuildConfig;
import com.garvodex.yunshang.networks.ApiClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tool {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * A stored picture path becomes a full URL on the picture host; a width above 0 asks the host
     * for a copy scaled to that width. Full URLs are kept as they are.
     */
    public static String getPicUrl(String path, int width) {
        if (path == null) {
            return "";
        }
        String url = path.startsWith("http") ? path : ApiClient.url(BuildConfig.PICLOOKURL) + path;
        return width > 0 ? url + "?x-oss-process=image/resize,w_" + width : url;
    }

    /**
     * The picture at the width of the screen.
     */
    public static String getPicUrl(Activity activity, String path) {
        return getPicUrl(path, Utils.windowWidth(activity));
    }

    /**
     * Whether an amount is zero; an empty amount counts as zero.
     */
    public static boolean isZero(String amount) {
        return TextUtils.isEmpty(amount) || new BigDecimal(amount).signum() == 0;
    }

    /**
     * An amount with two decimals, cut rather than rounded (12.349 gives "12.34"), so it never
     * shows more than there is.
     */
    public static String format2Money(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        return new BigDecimal(amount).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * A price with two decimals, rounded half up (0.605 gives "0.61").
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatPrice(double price) {
        return formatPrice(Double.toString(price));
    }

    /**
     * Today as a number yyyyMMdd, e.g. 20240105.
     */
    public static int nowDay() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    /**
     * Whether a day saved from nowDay() is another day than today.
     */
    public static boolean differentDays(int day) {
        return day != nowDay();
    }

    public static void hideInputMethod(Activity activity, TextView view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of whatever view has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A picked date as yyyy-MM-dd.
     */
    public static String formatSimpleDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * The default date of a date filter, in the same yyyy-MM-dd form, so it compares with picked
     * dates.
     */
    public static String formatSimpleDateX(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * Compares two yyyy-MM-dd dates: 1 when the first is later, -1 when earlier, 0 when the same
     * day or when either cannot be read.
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            return Integer.signum(format.parse(date1).compareTo(format.parse(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A mainland mobile number: 11 digits, 1 then 3 to 9.
     */
    public static boolean checkPhoneNum(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
