/*
 * Holds shop detail values, with one getter and one setter per field and no other logic. Because
 * the boolean getter is named isIsAllowGetSoupValue, bean-style mapping derives the property name
 * isAllowGetSoupValue rather than allowGetSoupValue. soup_value and id are ints, so fractional
 * values cannot be held.
 */
package com.garvodex.yunshang.tasktab.networks.respond;

public class ShopDetailRespond {

    private String detail;
    private boolean isAllowGetSoupValue;
    private int soup_value;
    private int id;
    private String merch_name;
    private String logo_url;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isIsAllowGetSoupValue() {
        return isAllowGetSoupValue;
    }

    public void setIsAllowGetSoupValue(boolean isAllowGetSoupValue) {
        this.isAllowGetSoupValue = isAllowGetSoupValue;
    }

    public int getSoup_value() {
        return soup_value;
    }

    public void setSoup_value(int soup_value) {
        this.soup_value = soup_value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerch_name() {
        return merch_name;
    }

    public void setMerch_name(String merch_name) {
        this.merch_name = merch_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
