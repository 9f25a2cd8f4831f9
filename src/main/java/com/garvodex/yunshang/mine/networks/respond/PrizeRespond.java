package com.garvodex.yunshang.mine.networks.respond;

import java.util.List;

/**
 * One page of the user's prizes.
 */
public class PrizeRespond {
    private List<PrizeItemRespond> rows;

    public List<PrizeItemRespond> getRows() {
        return rows;
    }
}
