/*
 * Wraps one page of points records together with total_pages, the count a caller checks to know
 * when paging ends.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.IntegralModel;

import java.util.List;

/**
 * One page of points records.
 */
public class IntegralListResponse {
    private int total_pages;
    private List<IntegralModel> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<IntegralModel> getRows() {
        return rows;
    }
}
