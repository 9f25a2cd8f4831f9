/*
 * Wraps one page in a list. getRows returns that same list, or null if rows was never set.
 */
package com.garvodex.yunshang.mine.networks.respond;

import java.util.List;

/**
 * One page of asset records.
 */
public class MyAssetRecordRespond {
    private List<MyAssetRecordItemRespond> rows;

    public List<MyAssetRecordItemRespond> getRows() {
        return rows;
    }
}
