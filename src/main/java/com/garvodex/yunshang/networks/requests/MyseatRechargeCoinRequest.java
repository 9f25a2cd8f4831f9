package com.garvodex.yunshang.networks.requests;

/**
 * Request body for a coin recharge; proof is the transfer screenshot in Base64.
 */
public class MyseatRechargeCoinRequest {
    private int amount;
    private String address;
    private String proof;
    private String password;
    private String remark;

    public MyseatRechargeCoinRequest(int amount, String address, String proof, String password,
            String remark) {
        this.amount = amount;
        this.address = address;
        this.proof = proof;
        this.password = password;
        this.remark = remark;
    }
}
