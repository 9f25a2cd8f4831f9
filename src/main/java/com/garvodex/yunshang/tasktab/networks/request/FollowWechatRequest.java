package com.garvodex.yunshang.tasktab.networks.request;

/**
 * Request body with the code got by following the WeChat account.
 */
public class FollowWechatRequest {
    private String code;

    public FollowWechatRequest(String code) {
        this.code = code;
    }
}
