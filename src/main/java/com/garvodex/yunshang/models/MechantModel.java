package com.garvodex.yunshang.models;

/**
 * A merchant of one grade in my merchant list: logo, shop name, status and the amount it has
 * contributed.
 */
public class MechantModel {
    private String logo;
    private String shop_name;
    private String status;
    private String gx_money;

    public String getLogo() {
        return logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStatus() {
        return status;
    }

    public String getGx_money() {
        return gx_money;
    }
}
