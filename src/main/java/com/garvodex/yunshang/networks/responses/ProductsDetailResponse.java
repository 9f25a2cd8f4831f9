/*
 * Holds one merchant product, read-only, with pictures, price, points price, description, creation
 * time, status and remark.
 */
package com.garvodex.yunshang.networks.responses;

import java.io.Serializable;
import java.util.List;

/**
 * One of the merchant's products. Serializable, so it can be carried in an Intent.
 */
public class ProductsDetailResponse implements Serializable {
    private List<String> image_path;
    /**
     * price and integral_price are strings, so any arithmetic needs parsing first.
     */
    private String price;
    private String integral_price;
    private String description;
    private int id;
    private String create_time;
    /**
     * status is an int whose values are not defined here; remark is a separate free-text field.
     */
    private int status;
    private String remark;

    public List<String> getImage_path() {
        return image_path;
    }

    public String getPrice() {
        return price;
    }

    public String getIntegral_price() {
        return integral_price;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
