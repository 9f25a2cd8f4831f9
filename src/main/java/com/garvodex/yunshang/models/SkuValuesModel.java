package com.garvodex.yunshang.models;

/**
 * One value of a SKU property.
 */
public class SkuValuesModel {
    private String name;

    public String getName() {
        return name;
    }
}
