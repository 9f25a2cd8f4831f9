package com.garvodex.yunshang.intefaces;

/**
 * EventBus event asking a screen to reload; the tag says which one.
 */
public class RefreshListener {
    public boolean refresh;
    public String tag;

    public RefreshListener(boolean refresh) {
        this.refresh = refresh;
    }

    public RefreshListener(boolean refresh, String tag) {
        this.refresh = refresh;
        this.tag = tag;
    }
}
