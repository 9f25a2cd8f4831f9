/*
 * Holds one ore gift, fixed at construction: the receiver's mobile, the amount as a string, the
 * payment password and a remark.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for giving ore to another account.
 */
public class MyseatPresenterOreRequest {
    private String mobile;
    private String amount;
    private String password;
    private String remark;

    public MyseatPresenterOreRequest(String mobile, String amount, String password, String remark) {
        this.mobile = mobile;
        this.amount = amount;
        this.password = password;
        this.remark = remark;
    }
}
