package com.garvodex.yunshang.networks.responses;

/**
 * A reason for cancelling an order.
 */
public class OrderReasonResponse {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
