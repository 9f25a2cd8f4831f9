package com.garvodex.yunshang.models;

/**
 * One coin record; type 3 carries a proof picture.
 */
public class MyaseatDetailModel {
    private int type;
    private String proof;

    public int getType() {
        return type;
    }

    public String getProof() {
        return proof;
    }
}
