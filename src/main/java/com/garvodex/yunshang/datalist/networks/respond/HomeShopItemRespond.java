package com.garvodex.yunshang.datalist.networks.respond;

/**
 * One shop on the home page.
 */
public class HomeShopItemRespond {
    private int id;

    public int getId() {
        return id;
    }
}
