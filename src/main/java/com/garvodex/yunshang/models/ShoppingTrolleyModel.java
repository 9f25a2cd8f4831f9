/*
 * Holds one cart row's ids, SKU path and name, prices, quantity, thumbnail and the check, buy and
 * fail values. check is the only field with a setter, so it is the one value a caller can change
 * after the object is filled.
 */
package com.garvodex.yunshang.models;

/**
 * One product row of the cart.
 */
public class ShoppingTrolleyModel {
    private int id;
    private String product_id;
    private String sku_path;
    private boolean check;
    private String marketPrice;
    /**
     * Both prices are kept as strings, so a total such as unitPrice times quantity needs the price
     * parsed first.
     */
    private String unitPrice;
    private String productName;
    private String sku_name;
    private int quantity;
    private String thumbnailsUrl;
    private boolean buy;
    private String fail;

    public int getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSku_path() {
        return sku_path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getSku_name() {
        return sku_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public boolean isBuy() {
        return buy;
    }

    public String getFail() {
        return fail;
    }
}
