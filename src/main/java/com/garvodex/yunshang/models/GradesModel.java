package com.garvodex.yunshang.models;

/**
 * A merchant grade with the number of my merchants in it.
 */
public class GradesModel {
    private int grade_id;
    private String name;
    private int num;

    public int getGrade_id() {
        return grade_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
