/*
 * Holds a shop's profile as read-only values: pictures, name, place, phone, fee, description,
 * status and points settings.
 */
package com.garvodex.yunshang.networks.responses;

import java.io.Serializable;

/**
 * A shop's profile. Serializable, so it can be carried in a Bundle.
 */
public class ShopInfoResponse implements Serializable {
    private String logo;
    private String banner;
    private String shop_name;
    private String region_name;
    private String address;
    private String seller_phone;
    /**
     * trade_fee, integral and conver_amt are strings; parse them before any calculation.
     */
    private String trade_fee;
    private String description;
    /**
     * shop_status is an int whose meanings are not defined here.
     */
    private int shop_status;
    /**
     * is_int is a primitive boolean read through getIs_int, so an absent value reads as false.
     */
    private boolean is_int;
    private String integral;
    private String conver_amt;

    public String getLogo() {
        return logo;
    }

    public String getBanner() {
        return banner;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getAddress() {
        return address;
    }

    public String getSeller_phone() {
        return seller_phone;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public String getDescription() {
        return description;
    }

    public int getShop_status() {
        return shop_status;
    }

    public boolean getIs_int() {
        return is_int;
    }

    public String getIntegral() {
        return integral;
    }

    public String getConver_amt() {
        return conver_amt;
    }
}
