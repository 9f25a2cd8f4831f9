package com.garvodex.yunshang.networks.responses;

import java.util.List;

/**
 * App settings: pay codes, whether coins are open, minimum coin transfer, recharge address, service
 * phone.
 */
public class VersionResponst {
    private List<String> pay_codes;
    private boolean is_open_currency;
    private String transfer_coin;
    private String tbt_address;
    private String service_phone;

    public List<String> getPay_codes() {
        return pay_codes;
    }

    public boolean isIs_open_currency() {
        return is_open_currency;
    }

    public String getTransfer_coin() {
        return transfer_coin;
    }

    public String getTbt_address() {
        return tbt_address;
    }

    public String getService_phone() {
        return service_phone;
    }
}
