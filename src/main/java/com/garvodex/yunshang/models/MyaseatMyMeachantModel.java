package com.garvodex.yunshang.models;

/**
 * One of the user's ore machines.
 */
public class MyaseatMyMeachantModel {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
