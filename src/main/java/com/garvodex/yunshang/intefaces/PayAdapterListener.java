package com.garvodex.yunshang.intefaces;

/**
 * A tapped pay method: its pay code and row.
 */
public interface PayAdapterListener {
    void setOnItemClickListener(String payCode, int position);
}
