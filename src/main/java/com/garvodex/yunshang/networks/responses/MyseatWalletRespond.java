package com.garvodex.yunshang.networks.responses;

/**
 * A withdrawal wallet: exchange, its name and the address; also the EventBus event of a chosen
 * wallet.
 */
public class MyseatWalletRespond {
    private String exchange;
    private String address;
    private String exchange_name;

    public String getExchange() {
        return exchange;
    }

    public String getAddress() {
        return address;
    }

    public String getExchange_name() {
        return exchange_name;
    }
}
