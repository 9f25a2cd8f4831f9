package com.garvodex.yunshang.models;

/**
 * A push message's payload; type 9 is read aloud.
 */
public class SpeakMode {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
