package com.garvodex.yunshang.mine.networks.request;

/**
 * Request body for giving red drill to another account.
 */
public class SendRedZuanRequest {
    private String mobile;
    private String red_drill;
    private String password;

    public SendRedZuanRequest(String mobile, String red_drill, String password) {
        this.mobile = mobile;
        this.red_drill = red_drill;
        this.password = password;
    }
}
