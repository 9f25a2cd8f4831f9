/*
 * Pairs one shop industry's display text with a separate value string, both read-only.
 */
package com.garvodex.yunshang.networks.responses;

/**
 * A shop industry.
 */
public class IndustryTypeResponse {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
