/*
 * Wraps the display text of one bill type, read-only.
 */
package com.garvodex.yunshang.networks.responses;

/**
 * A bill type.
 */
public class BillTypeListResponse {
    private String text;

    public String getText() {
        return text;
    }
}
