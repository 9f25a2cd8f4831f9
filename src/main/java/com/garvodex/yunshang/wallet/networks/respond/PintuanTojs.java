/*
 * Holds four values (an id, a mobile string, a parent id and a current grade) that are set
 * together by the constructor and can each be read or replaced later through the matching getter
 * and setter.
 */
package com.garvodex.yunshang.wallet.networks.respond;

//传递给js
public class PintuanTojs{
    private int id;
    private String mobile;
    private int parent_id;
    private int current_grade;

    /**
     * Arguments are stored in declaration order without checks, so a null mobile is kept as null
     * and zero ids are accepted.
     */
    public PintuanTojs(int id, String mobile, int parent_id, int current_grade) {
        this.id = id;
        this.mobile = mobile;
        this.parent_id = parent_id;
        this.current_grade = current_grade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getCurrent_grade() {
        return current_grade;
    }

    public void setCurrent_grade(int current_grade) {
        this.current_grade = current_grade;
    }

}
