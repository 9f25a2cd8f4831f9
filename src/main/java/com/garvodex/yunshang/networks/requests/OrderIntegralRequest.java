package com.garvodex.yunshang.networks.requests;

/**
 * Request body for using points on an order: 1 uses them, 2 does not.
 */
public class OrderIntegralRequest {
    private String order_no;
    private int use_integral;

    public OrderIntegralRequest(String order_no, int use_integral) {
        this.order_no = order_no;
        this.use_integral = use_integral;
    }
}
