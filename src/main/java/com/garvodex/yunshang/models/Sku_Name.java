/*
 * tab_name can be set but has no getter, so only tab_value can be read back.
 */
package com.garvodex.yunshang.models;

/**
 * One property name/value pair of a SKU.
 */
public class Sku_Name {
    private String tab_name;
    private String tab_value;

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getTab_value() {
        return tab_value;
    }

    public void setTab_value(String tab_value) {
        this.tab_value = tab_value;
    }
}
