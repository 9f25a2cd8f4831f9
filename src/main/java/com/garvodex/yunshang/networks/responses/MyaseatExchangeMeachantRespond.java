package com.garvodex.yunshang.networks.responses;

/**
 * An ore machine that can be exchanged for.
 */
public class MyaseatExchangeMeachantRespond {
}
