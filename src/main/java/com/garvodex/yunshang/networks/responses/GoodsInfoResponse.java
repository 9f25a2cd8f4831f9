/*
 * Holds the details one product shows, all read-only through getters: identity, prices, freight,
 * sales count, points, pictures, text and three option lists (product_skus, props, sku_infos).
 * Nothing is computed here; every value is exactly what the object was filled with.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.ProductSkusModel;
import com.garvodex.yunshang.models.PropsModel;
import com.garvodex.yunshang.models.SkusInfosModel;

import java.util.List;

/**
 * A product's details; sale_status "2" means it is off sale, type 3 is a points product.
 */
public class GoodsInfoResponse {
    private String bind_no;
    /**
     * This is a string, not an int, so callers must compare it as text: "2" matches, the number 2
     * does not.
     */
    private String sale_status;
    /**
     * The money amounts price, market_price and freight are strings, so any sum or comparison
     * needs parsing first.
     */
    private String price;
    private int id;
    private String name;
    /**
     * Unlike sale_status, type is an int and is compared as a number.
     */
    private int type;
    private String first_image;
    private String market_price;
    private String short_description;
    /**
     * cart_num is a primitive, so a missing value reads as 0, just as a missing is_favorite reads
     * as false.
     */
    private int cart_num;
    private String sku_name;
    private List<ProductSkusModel> product_skus;
    private String freight;
    private int sale_count;
    private String integral;
    private List<PropsModel> props;
    private boolean is_favorite;
    /**
     * image_path and first_image are separate fields; nothing here keeps them in step.
     */
    private List<String> image_path;
    private String description;
    private List<SkusInfosModel> sku_infos;

    public String getBind_no() {
        return bind_no;
    }

    public String getSale_status() {
        return sale_status;
    }

    public String getPrice() {
        return price;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getFirst_image() {
        return first_image;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShort_description() {
        return short_description;
    }

    public int getCart_num() {
        return cart_num;
    }

    public String getSku_name() {
        return sku_name;
    }

    public List<ProductSkusModel> getProduct_skus() {
        return product_skus;
    }

    public String getFreight() {
        return freight;
    }

    public int getSale_count() {
        return sale_count;
    }

    public String getIntegral() {
        return integral;
    }

    public List<PropsModel> getProps() {
        return props;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public List<String> getImage_path() {
        return image_path;
    }

    public String getDescription() {
        return description;
    }

    public List<SkusInfosModel> getSku_infos() {
        return sku_infos;
    }
}
