package com.garvodex.yunshang.datalist.networks.respond;

import java.io.Serializable;

/**
 * One news flash. Serializable, so it can be carried in an Intent.
 */
public class NewsFlashItemRespond implements Serializable {
    private String add_date;
    private String content;
    private String title;

    public String getAdd_date() {
        return add_date;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
