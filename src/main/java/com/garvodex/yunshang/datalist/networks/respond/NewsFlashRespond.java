package com.garvodex.yunshang.datalist.networks.respond;

import java.util.List;

/**
 * One page of news flashes.
 */
public class NewsFlashRespond {
    private List<NewsFlashItemRespond> rows;

    public List<NewsFlashItemRespond> getRows() {
        return rows;
    }
}
