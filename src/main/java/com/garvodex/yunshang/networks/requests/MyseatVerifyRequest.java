package com.garvodex.yunshang.networks.requests;

/**
 * Request body for verifying a phone with its SMS code.
 */
public class MyseatVerifyRequest {
    private String mobile;
    private String code;

    public MyseatVerifyRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
