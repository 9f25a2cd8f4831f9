/*
 * Reports the tapped category, typed only as Object, with its row position.
 */
package com.garvodex.yunshang.intefaces;

/**
 * A tapped category.
 */
public interface ClassifyAdapterListener {
    void setOnItemClickListener(Object item, int position);
}
