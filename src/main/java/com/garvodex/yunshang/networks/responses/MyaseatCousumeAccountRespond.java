package com.garvodex.yunshang.networks.responses;

/**
 * The consumption voucher account: whether withdrawing is open, the amount, its fee rate and the
 * total.
 */
public class MyaseatCousumeAccountRespond {
    private boolean is_open;
    private double amount;
    private double fee;
    private double total;

    public boolean isIs_open() {
        return is_open;
    }

    public double getAmount() {
        return amount;
    }

    public double getFee() {
        return fee;
    }

    public double getTotal() {
        return total;
    }
}
