/*
 * Carries the product id plus the shown name, first image, price and a create time, all as strings
 * fixed at construction, for switching that product's favourite state.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for switching a product's favourite state.
 */
public class SaveFavorteRequest {
    private String product_id;
    private String create_time;
    private String product_name;
    private String first_image;
    private String price;

    public SaveFavorteRequest(String product_id, String create_time, String product_name,
            String first_image, String price) {
        this.product_id = product_id;
        this.create_time = create_time;
        this.product_name = product_name;
        this.first_image = first_image;
        this.price = price;
    }
}
