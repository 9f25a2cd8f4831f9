package com.garvodex.yunshang.networks.responses;

/**
 * The user's invitation QR code content.
 */
public class RecommenderMsgResponse {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
