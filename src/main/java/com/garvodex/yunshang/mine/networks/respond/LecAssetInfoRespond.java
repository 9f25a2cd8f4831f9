package com.garvodex.yunshang.mine.networks.respond;

/**
 * Coin asset summary: balance, mined amount and the link to the C2C market.
 */
public class LecAssetInfoRespond {
    private String balance;
    private String c2c_url;
    private String mine;

    public String getBalance() {
        return balance;
    }

    public String getC2c_url() {
        return c2c_url;
    }

    public String getMine() {
        return mine;
    }
}
