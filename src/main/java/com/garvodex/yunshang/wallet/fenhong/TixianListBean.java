package com.garvodex.yunshang.wallet.fenhong;

import java.io.Serializable;

/**
 * One withdrawal; fee is a rate of the amount. Serializable, so it can be carried in a Bundle.
 */
public class TixianListBean implements Serializable {
    private double amount;
    private String time;
    private String order_no;
    private String status_name;
    private double fee;
    private String name;

    public double getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus_name() {
        return status_name;
    }

    public double getFee() {
        return fee;
    }

    public String getName() {
        return name;
    }
}
