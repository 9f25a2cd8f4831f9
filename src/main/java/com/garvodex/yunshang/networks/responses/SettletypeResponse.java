/*
 * Holds one settlement way; click is the only field that can change after creation.
 */
package com.garvodex.yunshang.networks.responses;

/**
 * A withdrawal settlement way: quotas, arrival time and fee; click marks the chosen one.
 */
public class SettletypeResponse {
    private String name;
    private boolean click;
    /**
     * fee is stored but has no getter.
     */
    private String fee;
    private String single_quota;
    private String card_quota;
    private String time;

    /**
     * Builds a way from name, click and fee alone, so the quotas and time stay null on objects
     * made this way.
     */
    public SettletypeResponse(String name, boolean click, String fee) {
        this.name = name;
        this.click = click;
        this.fee = fee;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    /**
     * setClick is the only setter, so the choice mark is changed in place on the object.
     */
    public void setClick(boolean click) {
        this.click = click;
    }

    public String getSingle_quota() {
        return single_quota;
    }

    public String getCard_quota() {
        return card_quota;
    }

    public String getTime() {
        return time;
    }
}
