/*
 * Builds a SKU from its path, stock, price and property pairs; every field has a setter, but only
 * sku_tab can be read back.
 */
package com.garvodex.yunshang.models;

import java.util.List;

/**
 * A SKU split into its property name/value pairs.
 */
public class SkuTabModel {
    private String sku_path;
    private String stock;
    private String price;
    private List<Sku_Name> sku_tab;

    public void setSku_path(String sku_path) {
        this.sku_path = sku_path;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<Sku_Name> getSku_tab() {
        return sku_tab;
    }

    public void setSku_tab(List<Sku_Name> sku_tab) {
        this.sku_tab = sku_tab;
    }
}
