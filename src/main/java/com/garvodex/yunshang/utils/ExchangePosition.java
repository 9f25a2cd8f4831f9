/*
 * Builds the prefix before begin, then the tail from end, then the begin..end slice, so "abcdef"
 * with begin 1 and end 3 gives "adefbc".
 */
package com.garvodex.yunshang.utils;

public class ExchangePosition {

    //把 begin 到 end 之间的部分移到字符串末尾
    public static String replaceBeginAndEnd(String str, int begin, int end) {
        String front = "";
        String back = "";
        String cbegin = "";

        // Null input, a negative end, or an end at or past the length returns str unchanged.
        if (str != null && end >= 0 && str.length() > end) {
            front = str.substring(begin, end);
            back = str.substring(end);
            if (begin == 0) {
                str = back + front;
            } else {
                cbegin = str.substring(0, begin);
                str = cbegin + back + front;
            }
        }
        return str;
    }
}
