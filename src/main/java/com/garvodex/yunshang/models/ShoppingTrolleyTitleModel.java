package com.garvodex.yunshang.models;

/**
 * A shop's title row in the cart.
 */
public class ShoppingTrolleyTitleModel {
    private String logo;
    private String shopName;
    private boolean check;
    private boolean visible;

    public String getLogo() {
        return logo;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isVisible() {
        return visible;
    }
}
