/*
 * Read-only prize data: images, name, price, invitation counts, status code, id and activity
 * times, all left unparsed. Nothing in the class assigns them. It is Serializable with no declared
 * serialVersionUID, so Java derives that id from the class shape. Adding, removing or retyping a
 * field stops data written before the change from being read back.
 */
package com.garvodex.yunshang.mine.networks.respond;

import java.io.Serializable;
import java.util.List;

/**
 * A prize and the user's invitation progress towards it. Serializable, so it can be carried in a
 * Bundle.
 */
public class PrizeDetailRespond implements Serializable {
    /**
     * Writing this object out also writes the list, so the list instance itself must be
     * serializable or writing fails with NotSerializableException.
     */
    private List<String> img_urls;
    private String prize_name;
    private String sale_price;
    private int invite_num;
    private int status;
    private int invited_num;
    private int limit_invite_num;
    private String activity_limit_complete_time;
    private int id;
    private String activity_failure_time;

    public List<String> getImg_urls() {
        return img_urls;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getSale_price() {
        return sale_price;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public int getStatus() {
        return status;
    }

    public int getInvited_num() {
        return invited_num;
    }

    public int getLimit_invite_num() {
        return limit_invite_num;
    }

    public String getActivity_limit_complete_time() {
        return activity_limit_complete_time;
    }

    public int getId() {
        return id;
    }

    public String getActivity_failure_time() {
        return activity_failure_time;
    }
}
