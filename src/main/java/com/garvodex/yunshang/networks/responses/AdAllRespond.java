package com.garvodex.yunshang.networks.responses;

import java.util.List;

/**
 * The splash ads; one of them is shown at random.
 */
public class AdAllRespond {
    private List<AdOneRespond> list;

    public List<AdOneRespond> getList() {
        return list;
    }
}
