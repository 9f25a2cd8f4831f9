/*
 * Plain holder for an int product_id and a String red_drill; the constructor sets both at once,
 * and each getter and setter pair reads or replaces one field with no checks on either value.
 */
package com.garvodex.yunshang.spendtab.networks.request;

public class ExchangeGoodRequest {
    private int product_id;
    private String red_drill;

    public ExchangeGoodRequest(int product_id, String red_drill) {
        this.product_id = product_id;
        this.red_drill = red_drill;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getRed_drill() {
        return red_drill;
    }

    public void setRed_drill(String red_drill) {
        this.red_drill = red_drill;
    }
}
