/*
 * Validates strings against fixed patterns; null or empty input returns false before any regex
 * runs.
 */
package com.garvodex.yunshang.utils;

import java.util.regex.Pattern;

/**
 * Checks of phone and ID card numbers.
 */
public class RegexUtils {

    private static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";
    /**
     * 15-digit form: a first digit 1 to 9, seven more digits, a two-digit month up to 12, a
     * two-digit day, then three digits.
     */
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
    /**
     * 18-digit form: six digits, a four-digit year not starting with 0, month, day, three digits,
     * and a last character that is a digit or X in either case.
     */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return isMatch(REGEX_ID_CARD15, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return isMatch(REGEX_ID_CARD18, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the pattern again on every call.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
