package com.garvodex.yunshang.models;

/**
 * The receiving QR code's content, as JSON: the receiver's phone and name.
 */
public class MyassetQrcodeModel {
    private String mobile;
    private String name;

    public MyassetQrcodeModel(String mobile, String name) {
        this.mobile = mobile;
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }
}
