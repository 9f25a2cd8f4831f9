package com.garvodex.yunshang.networks.requests;

/**
 * Request body for cancelling an order with a reason.
 */
public class OrderCancelRequest {
    private String id;
    private String reason_id;

    public OrderCancelRequest(String id, String reason_id) {
        this.id = id;
        this.reason_id = reason_id;
    }
}
