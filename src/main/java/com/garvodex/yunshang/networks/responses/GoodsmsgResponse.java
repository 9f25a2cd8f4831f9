/*
 * Wraps one page of a shop's products with total_pages, which lets a caller stop fetching once the
 * last page is reached.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.GoodsmsgModel;

import java.util.List;

/**
 * One page of a shop's products.
 */
public class GoodsmsgResponse {
    private int total_pages;
    private List<GoodsmsgModel> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<GoodsmsgModel> getRows() {
        return rows;
    }
}
