/*
 * Collects the shop-opening form through one setter per field, so it can be filled in steps and
 * passed along as Serializable. The business license is the only field with a getter.
 */
package com.garvodex.yunshang.networks.requests;

import java.io.Serializable;

/**
 * Request body for opening a merchant shop. Serializable, so it can be carried in a Bundle.
 */
public class OpenNativeRequest implements Serializable {
    /**
     * Every field is a String or an int, which keeps the whole object Serializable; a new field of
     * a non-serializable type would make serialization fail.
     */
    private String shop_name;
    private String address;
    private String seller_phone;
    /**
     * The area, city and province ids are ints and stay 0 until set.
     */
    private int area_id;
    private int city_id;
    private int province_id;
    private String industry_type;
    private String wx_number;
    private String business_license;

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSeller_phone(String seller_phone) {
        this.seller_phone = seller_phone;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setIndustry_type(String industry_type) {
        this.industry_type = industry_type;
    }

    public void setWx_number(String wx_number) {
        this.wx_number = wx_number;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getBusiness_license() {
        return business_license;
    }
}
