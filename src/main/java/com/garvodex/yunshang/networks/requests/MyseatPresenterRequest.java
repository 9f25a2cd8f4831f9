package com.garvodex.yunshang.networks.requests;

/**
 * Request body for giving coins or vouchers to another account.
 */
public class MyseatPresenterRequest {
    private String mobile;
    private String amount;
    private String password;
    private String remark;

    public MyseatPresenterRequest(String mobile, String amount, String password, String remark) {
        this.mobile = mobile;
        this.amount = amount;
        this.password = password;
        this.remark = remark;
    }
}
