/*
 * Wraps one page of coin record rows, with no page count.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.MyaseatDetailModel;

import java.util.List;

/**
 * One page of coin records.
 */
public class MyaseatDetailRespond {
    private List<MyaseatDetailModel> rows;

    public List<MyaseatDetailModel> getRows() {
        return rows;
    }
}
