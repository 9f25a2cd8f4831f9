package com.garvodex.yunshang.networks.responses;

/**
 * A product category of a shop.
 */
public class CategorysResponse {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
