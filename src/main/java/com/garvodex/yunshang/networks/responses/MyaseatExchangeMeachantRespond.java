package com.garvodex.yunshang.networks.responses;

/**
 * An ore machine that can be exchanged for: its id, name and price in ore.
 */
public class MyaseatExchangeMeachantRespond {
    private int id;
    private String name;
    private int price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
