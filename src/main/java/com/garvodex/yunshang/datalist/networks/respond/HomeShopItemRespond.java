/*
 * Holds one shop's id, name and logo address as the server returns them; the shop list adapters
 * read the name and logo.
 */
package com.garvodex.yunshang.datalist.networks.respond;

/**
 * One shop on the home page.
 */
public class HomeShopItemRespond {
    private int id;
    private String merch_name;
    private String logo_url;

    public int getId() {
        return id;
    }

    public String getMerch_name() {
        return merch_name;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
