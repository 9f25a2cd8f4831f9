package com.garvodex.yunshang.mine.networks.respond;

import java.util.List;

/**
 * One page of coin asset records.
 */
public class LecRespond {
    private List<LecItemRespond> rows;

    public List<LecItemRespond> getRows() {
        return rows;
    }
}
