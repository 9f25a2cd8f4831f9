/*
 * Holds one delivery address: consignee, phone, address text, region name, and the province, city
 * and area ids, plus a default flag and an id. The editable parts have setters, so the same object
 * can be changed on the client and passed on. is_default and id can only be read.
 */
package com.garvodex.yunshang.networks.responses;

import java.io.Serializable;

/**
 * A saved delivery address; also the EventBus event of a chosen address. Serializable, so it can be
 * carried in a Bundle.
 */
public class AddressDetailResponse implements Serializable {
    private String address;
    private String ship_to;
    private String phone;
    /**
     * There is no setter, so whether an address is the default comes only from the data the object
     * was built from.
     */
    private boolean is_default;
    private String region_name;
    private int province_id;
    private int city_id;
    private int area_id;
    /**
     * Read-only id; it stays 0 if the source had none.
     */
    private int id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShip_to() {
        return ship_to;
    }

    public void setShip_to(String ship_to) {
        this.ship_to = ship_to;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getId() {
        return id;
    }
}
