/*
 * Groups one shop's freight, name, logo, product lines, order type, amount and merchant id, all
 * read through getters. Being Serializable with no declared serialVersionUID, its serialized form
 * depends on the class shape.
 */
package com.garvodex.yunshang.models;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's part of a checkout. Serializable, as CheckOutBuyRespond is.
 */
public class CheckOutOrderModel implements Serializable {
    private String freight;
    private String shop_name;
    private String logo;
    /**
     * The items are OrderItemModel, which is Serializable. Writing this object succeeds only if
     * the list instance holding them is serializable as well.
     */
    private List<OrderItemModel> order_items;
    private String order_type;
    private String order_amount;
    private int merchant_id;

    public String getFreight() {
        return freight;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public List<OrderItemModel> getOrder_items() {
        return order_items;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public int getMerchant_id() {
        return merchant_id;
    }
}
