package com.garvodex.yunshang.mine.networks.respond;

/**
 * One red drill or horse power record; the amounts are signed decimal strings.
 */
public class MyAssetRecordItemRespond {
    private String time;
    private String title;
    private String red_drill;
    private String horse_power;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getRed_drill() {
        return red_drill;
    }

    public String getHorse_power() {
        return horse_power;
    }
}
