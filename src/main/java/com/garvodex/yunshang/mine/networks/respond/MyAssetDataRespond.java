package com.garvodex.yunshang.mine.networks.respond;

/**
 * The user's red drill and horse power, kept as the strings received.
 */
public class MyAssetDataRespond {
    private String present_red_drill;
    private String red_drill;
    private String horse_power;

    public String getPresent_red_drill() {
        return present_red_drill;
    }

    public String getRed_drill() {
        return red_drill;
    }

    public String getHorse_power() {
        return horse_power;
    }
}
