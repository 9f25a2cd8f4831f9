package com.garvodex.yunshang.intefaces;

/**
 * What a WeChat payment pays for; its name is kept in Constant.WX_PAY while the payment runs.
 */
public enum WXPayCode {
    BUY_GOODS, UPGRADE, WL
}
