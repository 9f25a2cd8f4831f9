/*
 * Passes a tapped bill type and its row position back to the host.
 */
package com.garvodex.yunshang.intefaces;

import com.garvodex.yunshang.networks.responses.BillTypeListResponse;

/**
 * A tapped bill type.
 */
public interface BalanceAdapterListener {
    void setItemClickListener(BillTypeListResponse billTypeListResponse, int position);
}
