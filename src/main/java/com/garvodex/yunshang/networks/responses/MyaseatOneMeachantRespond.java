package com.garvodex.yunshang.networks.responses;

import java.util.List;

/**
 * One ore machine: its output so far, today and yesterday, and its daily output.
 */
public class MyaseatOneMeachantRespond {
    private String name;
    private String yield;
    private String today;
    private String yesterday;
    private List<Yields> yields;

    public String getName() {
        return name;
    }

    public String getYield() {
        return yield;
    }

    public String getToday() {
        return today;
    }

    public String getYesterday() {
        return yesterday;
    }

    public List<Yields> getYields() {
        return yields;
    }

    /**
     * The output of one day.
     */
    public static class Yields {
        private int day;
        private String yield;

        public int getDay() {
            return day;
        }

        public String getYield() {
            return yield;
        }
    }
}
