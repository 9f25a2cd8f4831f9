package com.garvodex.yunshang.models;

/**
 * EventBus event: an address was saved or an order's consignee changed.
 */
public class AddressEditFinishEvent {
}
