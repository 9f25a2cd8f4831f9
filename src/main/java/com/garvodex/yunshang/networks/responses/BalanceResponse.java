package com.garvodex.yunshang.networks.responses;

/**
 * A payment way; code names it (UNIONPAY, WXPAY_JS, ALIPAY_JS).
 */
public class BalanceResponse {
    private String name;
    private boolean click;
    private String code;

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getCode() {
        return code;
    }
}
