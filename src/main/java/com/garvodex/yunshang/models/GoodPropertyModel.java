/*
 * Pairs a property name with its choices. getGoodPropertyItemList returns the stored list itself,
 * so changes made to it show through this object.
 */
package com.garvodex.yunshang.models;

import java.util.List;

/**
 * A product property and its choices.
 */
public class GoodPropertyModel {
    private String goodProperty;
    private List<String> goodPropertyItemList;

    public String getGoodProperty() {
        return goodProperty;
    }

    public List<String> getGoodPropertyItemList() {
        return goodPropertyItemList;
    }
}
