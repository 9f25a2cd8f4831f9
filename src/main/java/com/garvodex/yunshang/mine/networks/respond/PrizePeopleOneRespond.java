/*
 * Three string getters for one friend's image link, mobile and creation time. Each is null unless
 * set from outside the class.
 */
package com.garvodex.yunshang.mine.networks.respond;

/**
 * One invited friend.
 */
public class PrizePeopleOneRespond {
    private String img_url;
    private String mobile;
    private String create_time;

    public String getImg_url() {
        return img_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreate_time() {
        return create_time;
    }
}
