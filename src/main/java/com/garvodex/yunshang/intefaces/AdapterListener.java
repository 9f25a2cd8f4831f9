package com.garvodex.yunshang.intefaces;

/**
 * A tapped adapter row: its item and its position.
 */
public interface AdapterListener<T> {
    void setItemClickListener(T t, int position);
}
