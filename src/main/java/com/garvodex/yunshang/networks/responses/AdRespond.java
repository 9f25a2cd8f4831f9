package com.garvodex.yunshang.networks.responses;

/**
 * An ad: its picture and the page it links to.
 */
public class AdRespond {
    private String link_url;
    private int id;
    private String img_url;

    public String getLink_url() {
        return link_url;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }
}
