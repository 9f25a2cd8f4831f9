/*
 * Plain holder for two strings, account_no and request_url, which the only constructor sets
 * together and which can be read or replaced later through getters and setters; nothing checks
 * them, so null values pass straight through.
 */
package com.garvodex.yunshang.networks.responses;

public class BankSelectResponse {
    private String account_no;

    private String request_url;

    public BankSelectResponse(String account_no, String request_url) {
        this.account_no = account_no;
        this.request_url = request_url;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }
}
