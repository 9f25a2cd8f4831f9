package com.garvodex.yunshang.spendtab.networks.respond;

/**
 * One exchange of the user's history.
 */
public class GoodHistoryItemRespond {
    private int status;
    private boolean is_allow_exchange_again;
    private int product_id;

    public int getStatus() {
        return status;
    }

    public boolean isIs_allow_exchange_again() {
        return is_allow_exchange_again;
    }

    public int getProduct_id() {
        return product_id;
    }
}
