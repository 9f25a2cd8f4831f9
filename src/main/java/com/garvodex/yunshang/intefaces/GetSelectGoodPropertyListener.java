package com.garvodex.yunshang.intefaces;

import java.util.Map;

/**
 * The chosen value of each property row, keyed by the row.
 */
public interface GetSelectGoodPropertyListener {
    void getSelectGoodProperty(Map selectResult);
}
