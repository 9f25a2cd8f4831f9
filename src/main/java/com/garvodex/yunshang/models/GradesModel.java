package com.garvodex.yunshang.models;

/**
 * A merchant grade.
 */
public class GradesModel {
    private int grade_id;

    public int getGrade_id() {
        return grade_id;
    }
}
