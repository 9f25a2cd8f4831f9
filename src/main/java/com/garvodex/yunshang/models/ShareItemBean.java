/*
 * One share material: picture list, text, time, click count and id, read only through getters.
 */
package com.garvodex.yunshang.models;

import java.util.List;

/**
 * One share material: text, pictures and download count.
 */
public class ShareItemBean {
    private List<String> imgs;
    private String content;
    private String create_time;
    private int click_num;
    private int id;

    /**
     * Returns the stored list itself, or null if no list was ever set, so callers must handle both
     * cases.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getClick_num() {
        return click_num;
    }

    public int getId() {
        return id;
    }
}
