/*
 * Holds seven response values, each with a plain getter and setter and no checks, so whatever
 * value the parser or a caller sets is kept unchanged.
 */
package com.garvodex.yunshang.datalist.networks.respond;

public class HomePersonPaihangRespond {
    private int r_no;
    /**
     * The two drill values are doubles and keep fractional parts; the other five fields are ints
     * and default to 0 when never set.
     */
    private double red_drill;
    private double total_red_drill;
    private int h_no;
    private int horse_power;
    private int m_no;
    private int total_user;

    public int getR_no() {
        return r_no;
    }

    public void setR_no(int r_no) {
        this.r_no = r_no;
    }

    public double getRed_drill() {
        return red_drill;
    }

    public void setRed_drill(double red_drill) {
        this.red_drill = red_drill;
    }

    public double getTotal_red_drill() {
        return total_red_drill;
    }

    public void setTotal_red_drill(double total_red_drill) {
        this.total_red_drill = total_red_drill;
    }

    public int getH_no() {
        return h_no;
    }

    public void setH_no(int h_no) {
        this.h_no = h_no;
    }

    public int getHorse_power() {
        return horse_power;
    }

    public void setHorse_power(int horse_power) {
        this.horse_power = horse_power;
    }

    public int getM_no() {
        return m_no;
    }

    public void setM_no(int m_no) {
        this.m_no = m_no;
    }

    public int getTotal_user() {
        return total_user;
    }

    public void setTotal_user(int total_user) {
        this.total_user = total_user;
    }
}
