/*
 * Read-only product record from a server reply; the exchange adapter shows its title, picture and
 * red_drill.
 */
package com.garvodex.yunshang.spendtab.networks.respond;

/**
 * A product that red drill can be exchanged for.
 */
public class SpendGoodItemRespond {
    private int id;
    /**
     * red_drill and freight are Strings, so they must be parsed before any arithmetic.
     */
    private String red_drill;
    private String img_url;
    private String title;
    private String detail;
    private String freight;

    public int getId() {
        return id;
    }

    public String getRed_drill() {
        return red_drill;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getFreight() {
        return freight;
    }
}
