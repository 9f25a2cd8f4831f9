package com.garvodex.yunshang.networks.requests;

/**
 * Request body naming one of the merchant's products.
 */
public class GoodsUDRequest {
    private String id;

    public GoodsUDRequest(String id) {
        this.id = id;
    }
}
