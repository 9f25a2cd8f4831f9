package com.garvodex.yunshang.intefaces;

import com.garvodex.yunshang.models.BillModel;

/**
 * A tapped bill row.
 */
public interface BillAdapterListener {
    void setOnItemClickListener(BillModel billModel);
}
