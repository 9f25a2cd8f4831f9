package com.garvodex.yunshang.networks.requests;

/**
 * Request body for setting a payment password; type "0" is the coin wallet, "1" the voucher wallet.
 */
public class MseatExchangePasswordRequest {
    private String password;
    private String confirm_password;
    private String type;

    public MseatExchangePasswordRequest(String password, String confirm_password, String type) {
        this.password = password;
        this.confirm_password = confirm_password;
        this.type = type;
    }
}
