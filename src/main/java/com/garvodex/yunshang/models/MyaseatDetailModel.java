/*
 * Read-only coin record with an int type and proof, remark, time and amount strings.
 */
package com.garvodex.yunshang.models;

/**
 * One coin record; type 3 carries a proof picture.
 */
public class MyaseatDetailModel {
    private int type;
    /**
     * The class does not enforce the type-3 rule, so this can be null, or set, for any type.
     */
    private String proof;
    private String remark;
    private String create_time;
    private String amount;

    public int getType() {
        return type;
    }

    public String getProof() {
        return proof;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmount() {
        return amount;
    }
}
