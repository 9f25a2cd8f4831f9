package com.garvodex.yunshang.datalist.networks.respond;

import java.util.List;

/**
 * One ranking list: its type (1 red drill, 2 horse power), the hour it was made and its rows.
 */
public class HomePaihangRespond {
    private int type;
    private String datetime;
    private List<HomePaihangItemRespond> list;

    public int getType() {
        return type;
    }

    public String getDatetime() {
        return datetime;
    }

    public List<HomePaihangItemRespond> getList() {
        return list;
    }
}
