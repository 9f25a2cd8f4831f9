package com.garvodex.yunshang.mine.networks.request;

/**
 * Request body for claiming a prize to an address.
 */
public class LingquRequest {
    private int prize_id;
    private int address_id;
    private int type;

    public LingquRequest(int prize_id, int address_id, int type) {
        this.prize_id = prize_id;
        this.address_id = address_id;
        this.type = type;
    }
}
