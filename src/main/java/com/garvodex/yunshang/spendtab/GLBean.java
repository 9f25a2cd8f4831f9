package com.garvodex.yunshang.spendtab;

/**
 * Answer of the lottery check; code 600 and a message.
 */
public class GLBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
