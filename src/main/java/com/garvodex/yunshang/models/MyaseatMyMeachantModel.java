/*
 * One ore machine's int id, int status code and name. The class defines no status values and
 * assigns nothing itself.
 */
package com.garvodex.yunshang.models;

/**
 * One of the user's ore machines.
 */
public class MyaseatMyMeachantModel {
    private int id;
    private int status;
    private String name;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
