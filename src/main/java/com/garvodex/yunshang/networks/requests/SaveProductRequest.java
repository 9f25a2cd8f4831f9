/*
 * Mutable holder for a product edit, filled through setters: the price and points price as
 * strings, a short description and a list of image paths.
 */
package com.garvodex.yunshang.networks.requests;

import java.util.List;

/**
 * Request body for adding or editing a merchant product; id 0 adds a new one.
 */
public class SaveProductRequest {
    /**
     * Stays 0 unless setId is called, so the product is added rather than edited.
     */
    private int id;
    private String price;
    private String integral_price;
    private String short_description;
    private List<String> image_path;

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIntegral_price(String integral_price) {
        this.integral_price = integral_price;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setImage_path(List<String> image_path) {
        this.image_path = image_path;
    }
}
