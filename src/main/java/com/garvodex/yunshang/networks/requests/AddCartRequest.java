/*
 * Holds one cart addition: the merchant, the product and the chosen SKU path, a quantity, and the
 * unit price and name as strings. Fields are set only by the constructor and have no getters.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for putting a product into the cart.
 */
public class AddCartRequest {
    private String merchant_no;
    private String product_id;
    private String sku_path;
    private int quantity;
    private String unit_price;
    private String product_name;

    public AddCartRequest(String merchant_no, String product_id, String sku_path, int quantity,
            String unit_price, String product_name) {
        this.merchant_no = merchant_no;
        this.product_id = product_id;
        this.sku_path = sku_path;
        this.quantity = quantity;
        this.unit_price = unit_price;
        this.product_name = product_name;
    }
}
