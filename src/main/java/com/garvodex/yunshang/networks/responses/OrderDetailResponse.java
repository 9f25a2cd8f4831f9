/*
 * Holds one order: number, type, time, status, amounts, its items, and two delivery shapes,
 * express shipping or a pick-up store, in the nested Shipping and ShippingPosition types. Because
 * the order is Serializable, every object it holds must be too: both nested classes implement it,
 * and the OrderItemModel elements of order_items must as well, or writing the order out fails with
 * NotSerializableException. All fields are read-only here.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.OrderItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * An order. Serializable, so it can be carried in a Bundle.
 */
public class OrderDetailResponse implements Serializable {
    /**
     * order_type and id are strings, while status and shipping_type are ints; compare each in its
     * own type.
     */
    private String order_type;
    private List<OrderItemModel> order_items;
    private String order_time;
    private int status;
    /**
     * shipping and shipping_position are independent fields; nothing here ties either one to
     * shipping_type, so the caller decides which to read.
     */
    private int shipping_type;
    private String order_no;
    /**
     * order_amount and pay_amount are both strings and are not checked against each other.
     */
    private String order_amount;
    private Shipping shipping;
    private String shipping_name;
    private String shipping_phone;
    private String pay_amount;
    private ShippingPosition shipping_position;
    private String id;

    public String getOrder_type() {
        return order_type;
    }

    public List<OrderItemModel> getOrder_items() {
        return order_items;
    }

    public String getOrder_time() {
        return order_time;
    }

    public int getStatus() {
        return status;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_phone() {
        return shipping_phone;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public ShippingPosition getShipping_position() {
        return shipping_position;
    }

    public String getId() {
        return id;
    }

    /**
     * The order's consignee and express delivery.
     */
    public static class Shipping implements Serializable {
        /**
         * Shipping repeats order_no and keeps region_id as a string, unlike the int region ids of
         * a saved address.
         */
        private String region_name;
        private String ship_to;
        private String address;
        private String phone;
        /**
         * ship_order_number, express_company_name and shipping_time describe the dispatch,
         * alongside the consignee fields above.
         */
        private String ship_order_number;
        private String express_company_name;
        private String region_id;
        private String order_no;
        private String shipping_time;

        public String getRegion_name() {
            return region_name;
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

        public String getShip_order_number() {
            return ship_order_number;
        }

        public String getExpress_company_name() {
            return express_company_name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getShipping_time() {
            return shipping_time;
        }
    }

    /**
     * The pick-up store of the order.
     */
    public static class ShippingPosition implements Serializable {
        /**
         * ShippingPosition holds only the store's name, address and phone, with no id.
         */
        private String shop_name;
        private String address;
        private String phone;

        public String getShop_name() {
            return shop_name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }
}
