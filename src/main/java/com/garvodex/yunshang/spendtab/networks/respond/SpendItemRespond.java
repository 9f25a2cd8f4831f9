package com.garvodex.yunshang.spendtab.networks.respond;

/**
 * An entry of the spend tab; consume_type picks what a tap opens.
 */
public class SpendItemRespond {
    private int consume_type;
    private String url;
    private String title;
    private String img_url;

    public int getConsume_type() {
        return consume_type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }
}
