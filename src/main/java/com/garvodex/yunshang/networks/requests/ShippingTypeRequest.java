package com.garvodex.yunshang.networks.requests;

/**
 * Request body for choosing an order's delivery way.
 */
public class ShippingTypeRequest {
    private String order_no;
    private int shipping_type;

    public ShippingTypeRequest(String order_no, int shipping_type) {
        this.order_no = order_no;
        this.shipping_type = shipping_type;
    }
}
