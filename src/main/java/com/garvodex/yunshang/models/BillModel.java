/*
 * One bill row with order number, amount, status name and time, all as strings. Any numeric use of
 * the amount has to parse it outside this class.
 */
package com.garvodex.yunshang.models;

/**
 * One bill row.
 */
public class BillModel {
    private String order_no;
    private String amount;
    private String status_name;
    private String time;

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getTime() {
        return time;
    }
}
