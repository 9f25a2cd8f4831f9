/*
 * Read-only holder of a recipient, region, street address and phone, all strings; no member here
 * assigns them, so any field left unfilled reads as null.
 */
package com.garvodex.yunshang.models;

import java.io.Serializable;

/**
 * A checkout's delivery address. Serializable, as CheckOutBuyRespond is.
 */
public class ShippingAddressModel implements Serializable {
    private String ship_to;
    private String region_name;
    private String address;
    private String phone;

    public String getShip_to() {
        return ship_to;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
