/*
 * Holds one address as nine fields. The only way to fill them is the constructor, which copies
 * each argument unchanged and checks nothing, so a null string stays null.
 */
package com.garvodex.yunshang.mine.networks.respond;

/**
 * The user's default delivery address.
 */
public class DefaultAddressRespond {
    private int id;
    private int province_id;
    private int city_id;
    private int area_id;
    private String ship_to;
    private String address;
    private String phone;
    private boolean is_default;
    private String region_name;

    /**
     * All nine values must be given at once. Only the id, ship_to, address and phone have getters;
     * the region ids, the default flag and region_name can be read only inside this class.
     */
    public DefaultAddressRespond(int id, int province_id, int city_id, int area_id, String ship_to,
            String address, String phone, boolean is_default, String region_name) {
        this.id = id;
        this.province_id = province_id;
        this.city_id = city_id;
        this.area_id = area_id;
        this.ship_to = ship_to;
        this.address = address;
        this.phone = phone;
        this.is_default = is_default;
        this.region_name = region_name;
    }

    public int getId() {
        return id;
    }

    public String getShip_to() {
        return ship_to;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
