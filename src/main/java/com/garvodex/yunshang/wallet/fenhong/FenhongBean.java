/*
 * Holds total_pages, the number of pages, and rows, this page's dividend bills as BillModel, both
 * read through getters.
 */
package com.garvodex.yunshang.wallet.fenhong;

import com.garvodex.yunshang.models.BillModel;

import java.util.List;

/**
 * One page of dividend bills.
 */
public class FenhongBean {
    private int total_pages;
    private List<BillModel> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<BillModel> getRows() {
        return rows;
    }
}
