/*
 * Wraps one page of orders, each a full OrderDetailResponse, together with total_pages for paging.
 */
package com.garvodex.yunshang.networks.responses;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListResponse {
    private int total_pages;
    private List<OrderDetailResponse> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<OrderDetailResponse> getRows() {
        return rows;
    }
}
