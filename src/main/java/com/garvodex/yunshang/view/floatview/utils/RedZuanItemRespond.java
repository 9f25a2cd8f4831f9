/*
 * Plain mutable holder for one item's values, read and written through a getter and setter per
 * field; it holds no logic, and every String field starts as null until set.
 */
package com.garvodex.yunshang.view.floatview.utils;

public class RedZuanItemRespond {

    /**
     * Boxed Boolean starting at false; setLingqu(null) is accepted, so getLingqu can return null
     * and unboxing it would throw.
     */
    private Boolean isLingqu = false;

    public Boolean getLingqu() {
        return isLingqu;
    }

    public void setLingqu(Boolean lingqu) {
        isLingqu = lingqu;
    }

    /**
     * Field names keep their underscores, and each accessor pair copies that spelling after the
     * get or set prefix.
     */
    private String id;
    private String red_drill;
    /**
     * type and status are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int type;
    private String prize_record_id;
    /**
     * Times are kept as raw strings; nothing in this class parses or compares them.
     */
    private String prize_disappear_time;
    private String activity_limit_complete_time;
    /**
     * Primitive, so false until set; its accessors are isIs_end_and_disapled and
     * setIs_end_and_disapled.
     */
    private boolean is_end_and_disapled;
    private int status;
    private String activity_failure_time;
    private String get_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRed_drill() {
        return red_drill;
    }

    public void setRed_drill(String red_drill) {
        this.red_drill = red_drill;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrize_record_id() {
        return prize_record_id;
    }

    public void setPrize_record_id(String prize_record_id) {
        this.prize_record_id = prize_record_id;
    }

    public String getPrize_disappear_time() {
        return prize_disappear_time;
    }

    public void setPrize_disappear_time(String prize_disappear_time) {
        this.prize_disappear_time = prize_disappear_time;
    }

    public String getActivity_limit_complete_time() {
        return activity_limit_complete_time;
    }

    public void setActivity_limit_complete_time(String activity_limit_complete_time) {
        this.activity_limit_complete_time = activity_limit_complete_time;
    }

    public boolean isIs_end_and_disapled() {
        return is_end_and_disapled;
    }

    public void setIs_end_and_disapled(boolean is_end_and_disapled) {
        this.is_end_and_disapled = is_end_and_disapled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getActivity_failure_time() {
        return activity_failure_time;
    }

    public void setActivity_failure_time(String activity_failure_time) {
        this.activity_failure_time = activity_failure_time;
    }

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }
}
