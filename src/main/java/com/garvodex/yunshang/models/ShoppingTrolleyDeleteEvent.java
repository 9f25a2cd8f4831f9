package com.garvodex.yunshang.models;

/**
 * EventBus event: the cart changed; count is the new number of items.
 */
public class ShoppingTrolleyDeleteEvent {
    private int count;

    public ShoppingTrolleyDeleteEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
