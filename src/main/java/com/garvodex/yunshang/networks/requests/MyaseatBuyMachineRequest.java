package com.garvodex.yunshang.networks.requests;

/**
 * Request body for exchanging ore for one ore machine.
 */
public class MyaseatBuyMachineRequest {
    private int machine_id;

    public MyaseatBuyMachineRequest(int machine_id) {
        this.machine_id = machine_id;
    }
}
