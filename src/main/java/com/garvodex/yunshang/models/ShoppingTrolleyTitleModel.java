/*
 * Groups one shop's cart rows under its number, logo and name, with check and visible as the only
 * values a caller can change.
 */
package com.garvodex.yunshang.models;

import java.util.List;

/**
 * A shop's title row in the cart, with its goods as the cart list answers them.
 */
public class ShoppingTrolleyTitleModel {
    private String merchant_no;
    private List<ShoppingTrolleyModel> goods;
    private String logo;
    private String shopName;
    private boolean check;
    private boolean visible;

    public String getMerchant_no() {
        return merchant_no;
    }

    /**
     * Returns the stored list itself, so calling setCheck on a row reached through it changes the
     * row held here.
     */
    public List<ShoppingTrolleyModel> getGoods() {
        return goods;
    }

    public String getLogo() {
        return logo;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
