package com.garvodex.yunshang.tasktab.networks.request;

/**
 * Request body naming a task, ad or shop.
 */
public class TaskClickRequest {
    private int id;

    public TaskClickRequest(int id) {
        this.id = id;
    }
}
