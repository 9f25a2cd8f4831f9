package com.garvodex.yunshang.models;

import java.io.Serializable;

/**
 * A delivery way offered at checkout. Serializable, as CheckOutBuyRespond is.
 */
public class ShippingTypeModel implements Serializable {
    private String text;
    private int value;

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
