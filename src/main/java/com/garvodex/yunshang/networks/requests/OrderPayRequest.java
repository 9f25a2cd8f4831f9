package com.garvodex.yunshang.networks.requests;

/**
 * Request body for paying an order with a pay code.
 */
public class OrderPayRequest {
    private String order_no;
    private String pay_code;

    public OrderPayRequest(String order_no, String pay_code) {
        this.order_no = order_no;
        this.pay_code = pay_code;
    }
}
