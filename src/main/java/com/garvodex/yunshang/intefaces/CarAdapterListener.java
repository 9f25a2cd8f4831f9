package com.garvodex.yunshang.intefaces;

/**
 * The cart quantity buttons; each gets the quantity shown when it was tapped.
 */
public interface CarAdapterListener {
    void setMinueClickListener(String num);

    void setAddClickListener(String num);
}
