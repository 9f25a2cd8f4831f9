/*
 * Wraps one page of the user's ore machines together with total_pages, so a caller can tell when
 * no further page exists.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.MyaseatMyMeachantModel;

import java.util.List;

/**
 * One page of the user's ore machines.
 */
public class MyaseatMyMeachantRespond {
    private int total_pages;
    private List<MyaseatMyMeachantModel> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<MyaseatMyMeachantModel> getRows() {
        return rows;
    }
}
