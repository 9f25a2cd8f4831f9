package com.garvodex.yunshang.models;

/**
 * One SKU of a product; sku_name lists its property values.
 */
public class ProductSkusModel {
    private String sku_path;
    private String sku_name;
    private String price;
    private String stock;

    public String getSku_path() {
        return sku_path;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }
}
