package com.garvodex.yunshang.networks.requests;

/**
 * Request body for exchanging for an ore machine.
 */
public class MyaseatBuyMachineRequest {
}
