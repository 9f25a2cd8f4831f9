/*
 * Mutable, Serializable holder for one checkout result: the order number, time and type, amounts
 * kept as strings, integral figures, the chosen shipping type and address, and lists of shipping
 * type options and order models. Each field has a plain getter and setter with no checks, so
 * callers read exactly what was last stored. Because the class is Serializable, the three model
 * types it references must also be Serializable for Java serialization to succeed whenever those
 * fields are non-null.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.CheckOutOrderModel;
import com.garvodex.yunshang.models.ShippingAddressModel;
import com.garvodex.yunshang.models.ShippingTypeModel;

import java.io.Serializable;
import java.util.List;

public class CheckOutBuyRespond implements Serializable {
    private List<ShippingTypeModel> shipping_types;
    /**
     * discount_amount, pay_amount and integral_discount are strings, so a caller doing arithmetic
     * must parse them first and must handle null when a value was never set; integral and
     * integral_status are ints and default to 0.
     */
    private String discount_amount;
    private List<CheckOutOrderModel> orders;
    private String order_no;
    private String order_time;
    private String pay_amount;
    private ShippingAddressModel shipping;
    private int integral_status;
    /**
     * shipping_type holds a single int selection kept apart from the shipping_types list, and
     * nothing here checks that it matches any entry in that list.
     */
    private int shipping_type;
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(int shipping_type) {
        this.shipping_type = shipping_type;
    }

    public List<ShippingTypeModel> getShipping_types() {
        return shipping_types;
    }

    public void setShipping_types(List<ShippingTypeModel> shipping_types) {
        this.shipping_types = shipping_types;
    }

    private String integral_discount;
    private int integral;

    public String getIntegral_discount() {
        return integral_discount;
    }

    public void setIntegral_discount(String integral_discount) {
        this.integral_discount = integral_discount;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }


    /**
     * Declared here, apart from the other fields, while its getter and setter sit at the top of
     * the class.
     */
    private String order_type;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public ShippingAddressModel getShipping() {
        return shipping;
    }

    public void setShipping(ShippingAddressModel shipping) {
        this.shipping = shipping;
    }

    public List<CheckOutOrderModel> getOrders() {
        return orders;
    }

    public void setOrders(List<CheckOutOrderModel> orders) {
        this.orders = orders;
    }

    public int getIntegral_status() {
        return integral_status;
    }

    public void setIntegral_status(int integral_status) {
        this.integral_status = integral_status;
    }
}
