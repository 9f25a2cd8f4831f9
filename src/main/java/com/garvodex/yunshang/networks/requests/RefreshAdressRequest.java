/*
 * Holds a new delivery address for one order, fixed at construction: the order number, receiver
 * name and phone, region text and street address. The province, city and area ids are strings
 * here, unlike the int ids of the address-save request.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for changing the delivery address of an unpaid order.
 */
public class RefreshAdressRequest {
    private String order_no;
    private String ship_to;
    private String phone;
    private String province_id;
    private String city_id;
    private String area_id;
    private String region_name;
    private String address;

    public RefreshAdressRequest(String order_no, String ship_to, String phone, String province_id,
            String city_id, String area_id, String region_name, String address) {
        this.order_no = order_no;
        this.ship_to = ship_to;
        this.phone = phone;
        this.province_id = province_id;
        this.city_id = city_id;
        this.area_id = area_id;
        this.region_name = region_name;
        this.address = address;
    }
}
