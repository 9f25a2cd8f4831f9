package com.garvodex.yunshang.networks.responses;

/**
 * The bank a card number belongs to.
 */
public class BankCodeAndNameResponse {
    private String bank_code;
    private String bank_name;

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }
}
