/*
 * A property name with its value list; both are read-only here.
 */
package com.garvodex.yunshang.models;

import java.util.List;

/**
 * A SKU property and its values.
 */
public class SkusInfosModel {
    private String name;
    private List<SkuValuesModel> sku_values;

    public String getName() {
        return name;
    }

    public List<SkuValuesModel> getSku_values() {
        return sku_values;
    }
}
