package com.garvodex.yunshang.networks.responses;

/**
 * An express company: its name and code.
 */
public class OrderExpressRespond {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
