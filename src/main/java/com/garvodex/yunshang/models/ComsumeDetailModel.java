/*
 * One voucher record: remark, time, an int type and a string amount. The class defines no meaning
 * for the type values and parses nothing.
 */
package com.garvodex.yunshang.models;

/**
 * One consumption voucher record.
 */
public class ComsumeDetailModel {
    private String remark;
    private String create_time;
    private int type;
    private String amount;

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
