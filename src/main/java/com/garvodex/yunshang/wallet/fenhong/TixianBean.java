/*
 * Holds total_pages, the number of pages, and rows, this page's withdrawals as TixianListBean,
 * read through getters.
 */
package com.garvodex.yunshang.wallet.fenhong;

import java.util.List;

/**
 * One page of withdrawals.
 */
public class TixianBean {
    private int total_pages;
    private List<TixianListBean> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<TixianListBean> getRows() {
        return rows;
    }
}
