package com.garvodex.yunshang.datalist.networks.respond;

/**
 * One row of a ranking list: the user's name, gold (red drill) and compute power.
 */
public class HomePaihangItemRespond {
    private String name;
    private double red_drill;
    private int horse_power;

    public String getName() {
        return name;
    }

    public double getRed_drill() {
        return red_drill;
    }

    public int getHorse_power() {
        return horse_power;
    }
}
