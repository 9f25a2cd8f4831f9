/*
 * Wraps one page of the merchant's products with total_pages, the last page a caller may ask for.
 */
package com.garvodex.yunshang.networks.responses;

import java.util.List;

/**
 * One page of the merchant's products.
 */
public class ProductsListResponse {
    private int total_pages;
    private List<ProductsDetailResponse> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<ProductsDetailResponse> getRows() {
        return rows;
    }
}
