package com.garvodex.yunshang.datalist.networks.respond;

/**
 * One row of a ranking list.
 */
public class HomePaihangItemRespond {
}
