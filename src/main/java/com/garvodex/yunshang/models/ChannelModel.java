/*
 * Read-only view of a channel's quotas, fee rate, settlement fee, name, hours and bank list. No
 * value is assigned or checked inside the class.
 */
package com.garvodex.yunshang.models;

/**
 * A payment channel: quotas, fee rate, settlement fee and opening hours.
 */
public class ChannelModel {
    private int single_quota;
    private int card_quota;
    /**
     * A double, so a rate such as 0.1 is held in binary floating point, and a fee computed from it
     * can carry a small rounding error.
     */
    private double fee;
    private String settle;
    private String name;
    /**
     * Start and end are plain ints with no unit given here, and nothing in the class checks that
     * start comes before end.
     */
    private int start_time;
    private int end_time;
    private String banks;

    public int getSingle_quota() {
        return single_quota;
    }

    public int getCard_quota() {
        return card_quota;
    }

    public double getFee() {
        return fee;
    }

    public String getSettle() {
        return settle;
    }

    public String getName() {
        return name;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getBanks() {
        return banks;
    }
}
