package com.garvodex.yunshang.models;

/**
 * One product row of the cart.
 */
public class ShoppingTrolleyModel {
    private boolean check;
    private String marketPrice;
    private String unitPrice;
    private String productName;
    private String sku_name;
    private int quantity;
    private String thumbnailsUrl;
    private boolean buy;
    private String fail;

    public boolean isCheck() {
        return check;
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
