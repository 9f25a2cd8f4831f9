/*
 * Read-only task record filled from a server reply and exposed only through getters; nothing here
 * sets or checks the fields.
 */
package com.garvodex.yunshang.tasktab.networks.respond;

/**
 * A task: what it is, its reward (soup_value) and the user's progress; also an EventBus event.
 */
public class TaskItemRespond {
    private int task_category;
    private String sub_title;
    private String title;
    private String logo_url;
    /**
     * task_status and is_complete are kept as separate fields; the shown code gives no rule tying
     * one to the other, so read both where progress matters.
     */
    private int task_status;
    private boolean is_complete;
    /**
     * type, task_category and apply are plain codes whose meanings are decided by the code that
     * reads them.
     */
    private int type;
    private int soup_value;
    private int apply;
    private String url;
    private int id;

    public int getTask_category() {
        return task_category;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public int getTask_status() {
        return task_status;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    public int getType() {
        return type;
    }

    public int getSoup_value() {
        return soup_value;
    }

    public int getApply() {
        return apply;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
