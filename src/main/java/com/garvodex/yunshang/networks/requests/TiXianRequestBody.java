package com.garvodex.yunshang.networks.requests;

/**
 * The amounts that can be withdrawn: profit and deposit.
 */
public class TiXianRequestBody {
    private String profit;
    private String deposit;

    public String getProfit() {
        return profit;
    }

    public String getDeposit() {
        return deposit;
    }
}
