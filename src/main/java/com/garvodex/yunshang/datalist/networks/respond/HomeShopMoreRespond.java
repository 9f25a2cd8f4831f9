package com.garvodex.yunshang.datalist.networks.respond;

import java.util.List;

/**
 * One page of the home page's shop list.
 */
public class HomeShopMoreRespond {
    private List<HomeShopItemRespond> rows;

    public List<HomeShopItemRespond> getRows() {
        return rows;
    }
}
