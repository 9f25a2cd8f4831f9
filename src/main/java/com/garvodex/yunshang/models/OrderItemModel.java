package com.garvodex.yunshang.models;

import java.io.Serializable;

/**
 * One product line of an order. Serializable, as the orders holding it are.
 */
public class OrderItemModel implements Serializable {
    private String thumbnails_url;
    private String product_name;
    private String unit_price;
    private int quantity;
    private String sku_name;

    public String getThumbnails_url() {
        return thumbnails_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSku_name() {
        return sku_name;
    }
}
