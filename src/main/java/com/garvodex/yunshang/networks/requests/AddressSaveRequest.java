/*
 * Mutable holder for an address form, filled through setters before it is sent: the ship-to name,
 * phone, region text and street address, and numeric province, city and area ids.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Request body for saving a delivery address; id 0 adds a new one.
 */
public class AddressSaveRequest {
    private String address;
    /**
     * Display text of the region, kept apart from the three numeric ids.
     */
    private String region_name;
    private String phone;
    private String ship_to;
    private int area_id;
    private int city_id;
    private int province_id;
    /**
     * Stays 0 unless setId is called, so a form never given an id is saved as a new address.
     */
    private int id;
    /**
     * Defaults to false; like id, it has a setter but no getter.
     */
    private boolean is_default;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShip_to() {
        return ship_to;
    }

    public void setShip_to(String ship_to) {
        this.ship_to = ship_to;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }
}
