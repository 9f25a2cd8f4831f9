/*
 * A name and value string pair, both null until set from outside the class.
 */
package com.garvodex.yunshang.models;

/**
 * One product attribute.
 */
public class PropsModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
