/*
 * Holds one product line for checkout, set once by the constructor: merchant, product id,
 * quantity, SKU path, and name and unit price as strings. Unlike the cart request, the product id
 * here is a long.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * One product line sent to checkout.
 */
public class CheckOutBuyRequest {
    private String merchant_no;
    private long product_id;
    private int quantity;
    private String sku_path;
    private String product_name;
    private String unit_price;

    public CheckOutBuyRequest(String merchant_no, long product_id, int quantity, String sku_path,
            String product_name, String unit_price) {
        this.merchant_no = merchant_no;
        this.product_id = product_id;
        this.quantity = quantity;
        this.sku_path = sku_path;
        this.product_name = product_name;
        this.unit_price = unit_price;
    }
}
