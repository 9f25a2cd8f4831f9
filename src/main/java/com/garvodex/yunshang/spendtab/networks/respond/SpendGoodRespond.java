/*
 * Holds the rows list of one reply; getRows returns that same list.
 */
package com.garvodex.yunshang.spendtab.networks.respond;

import java.util.List;

/**
 * One page of exchangeable products.
 */
public class SpendGoodRespond {
    private List<SpendGoodItemRespond> rows;

    public List<SpendGoodItemRespond> getRows() {
        return rows;
    }
}
