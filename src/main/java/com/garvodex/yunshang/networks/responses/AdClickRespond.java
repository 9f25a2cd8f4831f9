package com.garvodex.yunshang.networks.responses;

/**
 * Answer to an ad or task click.
 */
public class AdClickRespond {
}
