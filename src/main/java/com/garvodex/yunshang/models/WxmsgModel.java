/*
 * Holds six WeChat pay values, all as strings including timestamp, read-only through getters and
 * never set by any member here.
 */
package com.garvodex.yunshang.models;

/**
 * WeChat pay parameters, parsed from NativeResponse's pay_info.
 */
public class WxmsgModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String paysign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaysign() {
        return paysign;
    }
}
