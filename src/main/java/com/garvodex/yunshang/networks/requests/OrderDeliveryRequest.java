/*
 * Holds a shipping instruction for an order in one of two forms, chosen by constructor. One is
 * express delivery with company, code, time and numbers; the other is delivery by a named courier
 * with a phone. Both carry the order number and the receiver's name, phone, region and address.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for shipping an order, by express or by a courier of the shop.
 */
public class OrderDeliveryRequest {
    private String order_no;
    private String ship_to;
    private String phone;
    /**
     * region_id is an int, unlike the string region ids of the address-change request.
     */
    private int region_id;
    private String region_name;
    private String address;
    private String express_code;
    private String express_company_name;
    private String shipping_order_no;
    private String shipping_time;
    private String ship_order_number;
    private String shipping_name;
    private String shipping_phone;

    /**
     * Express form: shipping_name and shipping_phone stay null.
     */
    public OrderDeliveryRequest(String order_no, String ship_to, String phone, int region_id,
            String region_name, String address, String express_code, String express_company_name,
            String shipping_order_no, String shipping_time, String ship_order_number) {
        this.order_no = order_no;
        this.ship_to = ship_to;
        this.phone = phone;
        this.region_id = region_id;
        this.region_name = region_name;
        this.address = address;
        this.express_code = express_code;
        this.express_company_name = express_company_name;
        this.shipping_order_no = shipping_order_no;
        this.shipping_time = shipping_time;
        this.ship_order_number = ship_order_number;
    }

    /**
     * Courier form: every express field, including both shipping_order_no and ship_order_number,
     * stays null.
     */
    public OrderDeliveryRequest(String order_no, String ship_to, String phone, int region_id,
            String region_name, String address, String shipping_name, String shipping_phone) {
        this.order_no = order_no;
        this.ship_to = ship_to;
        this.phone = phone;
        this.region_id = region_id;
        this.region_name = region_name;
        this.address = address;
        this.shipping_name = shipping_name;
        this.shipping_phone = shipping_phone;
    }
}
