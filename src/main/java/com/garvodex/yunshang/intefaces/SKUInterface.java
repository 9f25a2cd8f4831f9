package com.garvodex.yunshang.intefaces;

/**
 * Spec picking: the selected value of each spec group after an option is picked or dropped.
 */
public interface SKUInterface {
    void selectedAttribute(String[] attr);

    void uncheckAttribute(String[] attr);
}
