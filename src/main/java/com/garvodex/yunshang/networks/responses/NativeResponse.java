package com.garvodex.yunshang.networks.responses;

/**
 * Answer to an order payment: the WeChat pay parameters as JSON when is_open, else a message.
 */
public class NativeResponse {
    private String pay_info;
    private boolean is_open;
    private String order_id;
    private String msg;

    public String getPay_info() {
        return pay_info;
    }

    public boolean getIs_open() {
        return is_open;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMsg() {
        return msg;
    }
}
