/*
 * Read-only prize list entry that shares the image, name, status, id and activity-time fields of
 * PrizeDetailRespond and adds get_time. Unlike that class, it is not Serializable, so it cannot be
 * carried as one through Java serialization.
 */
package com.garvodex.yunshang.mine.networks.respond;

import java.util.List;

/**
 * One prize in the user's prize list.
 */
public class PrizeItemRespond {
    private List<String> img_urls;
    private String prize_name;
    /**
     * Kept as the raw string received, like the activity times. No date parsing happens here.
     */
    private String get_time;
    private int status;
    private String activity_limit_complete_time;
    private int id;
    private String activity_failure_time;

    public List<String> getImg_urls() {
        return img_urls;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getGet_time() {
        return get_time;
    }

    public int getStatus() {
        return status;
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
