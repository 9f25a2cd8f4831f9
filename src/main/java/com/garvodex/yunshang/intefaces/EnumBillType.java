package com.garvodex.yunshang.intefaces;

/**
 * Kind of bill a list adapter shows.
 */
public enum EnumBillType {
}
