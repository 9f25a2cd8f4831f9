/*
 * One points record: name, creation time and points amount, all strings that the class neither
 * assigns nor parses.
 */
package com.garvodex.yunshang.models;

/**
 * One points record.
 */
public class IntegralModel {
    private String name;
    private String create_time;
    private String integral;

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIntegral() {
        return integral;
    }
}
