/*
 * Holds one coin withdrawal, fixed at construction: the exchange, a whole-number amount, the
 * receiving address, the payment password and a remark.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for withdrawing coins to an exchange address.
 */
public class MyseatGetCoinRequest {
    private String exchange;
    private int amount;
    private String address;
    private String password;
    private String remark;

    public MyseatGetCoinRequest(String exchange, int amount, String address, String password,
            String remark) {
        this.exchange = exchange;
        this.amount = amount;
        this.address = address;
        this.password = password;
        this.remark = remark;
    }
}
