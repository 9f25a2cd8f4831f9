/*
 * Three string getters for one record's time, yield and remark. Nothing in the class assigns them,
 * so each stays null unless set from outside.
 */
package com.garvodex.yunshang.mine.networks.respond;

/**
 * One coin asset record.
 */
public class LecItemRespond {
    private String create_time;
    private String yield;
    private String remark;

    public String getCreate_time() {
        return create_time;
    }

    public String getYield() {
        return yield;
    }

    public String getRemark() {
        return remark;
    }
}
