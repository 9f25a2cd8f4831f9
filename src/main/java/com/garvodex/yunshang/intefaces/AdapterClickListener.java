package com.garvodex.yunshang.intefaces;

/**
 * Clicks from an adapter: a whole row, or a view inside a row.
 */
public interface AdapterClickListener<T> {
    void setOnItemClickListener(int position, T t);

    void setOnViewClickListener(T t);
}
