/*
 * Read-only pick-up store record; check has no setter here, so its value is the one the object was
 * filled with.
 */
package com.garvodex.yunshang.models;

/**
 * A pick-up store.
 */
public class StoreWebsiteModel {
    private int id;
    private boolean check;
    private String storeWebsite;
    private String storeName;
    private String phone;

    public int getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    public String getStoreWebsite() {
        return storeWebsite;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPhone() {
        return phone;
    }
}
