package com.garvodex.yunshang.networks.responses;

/**
 * One splash ad: its picture, the page it links to and how many seconds it shows.
 */
public class AdOneRespond {
    private String image_url;
    private String url;
    private int show_time;

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public int getShow_time() {
        return show_time;
    }
}
