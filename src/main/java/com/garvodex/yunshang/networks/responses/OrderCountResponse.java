/*
 * Serializable holder for three int counts, wait_pay, wait_delivery and wait_confirm, each with a
 * getter and setter; any count not set stays 0, and nothing rejects negative values.
 */
package com.garvodex.yunshang.networks.responses;

import java.io.Serializable;

public class OrderCountResponse implements Serializable {
    private int wait_pay;
    private int wait_delivery;
    private int wait_confirm;


    public int getWait_pay() {
        return wait_pay;
    }

    public void setWait_pay(int wait_pay) {
        this.wait_pay = wait_pay;
    }

    public int getWait_delivery() {
        return wait_delivery;
    }

    public void setWait_delivery(int wait_delivery) {
        this.wait_delivery = wait_delivery;
    }

    public int getWait_confirm() {
        return wait_confirm;
    }

    public void setWait_confirm(int wait_confirm) {
        this.wait_confirm = wait_confirm;
    }
}
