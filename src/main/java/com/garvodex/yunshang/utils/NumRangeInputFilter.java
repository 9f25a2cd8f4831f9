package com.garvodex.yunshang.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a field take only an amount: up to 8 whole digits and 2 decimals. An edit that would
 * break that is dropped.
 */
public class NumRangeInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("\\d{0,8}(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (AMOUNT.matcher(result).matches()) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
