package com.garvodex.yunshang.models;

/**
 * The SKU a product popup settled on.
 */
public class SkuProp {
}
