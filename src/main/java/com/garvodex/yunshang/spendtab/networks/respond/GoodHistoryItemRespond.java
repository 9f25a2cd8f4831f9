/*
 * Read-only record of one exchange, filled from a server reply and exposed only through getters;
 * the history adapter reads status together with is_allow_exchange_again to choose the row's
 * label.
 */
package com.garvodex.yunshang.spendtab.networks.respond;

/**
 * One exchange of the user's history.
 */
public class GoodHistoryItemRespond {
    private int status;
    private boolean is_allow_exchange_again;
    private int product_id;
    private String title;
    private String img_url;
    /**
     * Price and time stay text, shown as sent; they must be parsed before any arithmetic or date
     * use.
     */
    private String red_drill;
    private String create_time;

    public int getStatus() {
        return status;
    }

    public boolean isIs_allow_exchange_again() {
        return is_allow_exchange_again;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getRed_drill() {
        return red_drill;
    }

    public String getCreate_time() {
        return create_time;
    }
}
