package com.garvodex.yunshang.spendtab.networks.respond;

import java.util.List;

/**
 * One page of the user's exchanges.
 */
public class GoodHistoryRespond {
    private List<GoodHistoryItemRespond> rows;

    public List<GoodHistoryItemRespond> getRows() {
        return rows;
    }
}
