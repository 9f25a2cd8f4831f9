package com.garvodex.yunshang.networks.responses;

import java.util.List;

/**
 * One page of rows.
 */
public class ListBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
