package com.garvodex.yunshang.networks.requests;

/**
 * Request body for choosing an order's pick-up store.
 */
public class ShippingPositionRequest {
    private String order_no;
    private int position_id;

    public ShippingPositionRequest(String order_no, int position_id) {
        this.order_no = order_no;
        this.position_id = position_id;
    }
}
