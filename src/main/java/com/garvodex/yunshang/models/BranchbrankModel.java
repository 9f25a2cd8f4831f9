package com.garvodex.yunshang.models;

/**
 * A bank branch; also the EventBus event of a picked branch.
 */
public class BranchbrankModel {
    private String id;
    private String branch_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranch_name() {
        return branch_name;
    }
}
