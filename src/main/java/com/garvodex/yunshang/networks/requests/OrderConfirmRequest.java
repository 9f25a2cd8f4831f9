package com.garvodex.yunshang.networks.requests;

/**
 * Request body naming the order to confirm.
 */
public class OrderConfirmRequest {
    private String id;

    public OrderConfirmRequest(String id) {
        this.id = id;
    }
}
