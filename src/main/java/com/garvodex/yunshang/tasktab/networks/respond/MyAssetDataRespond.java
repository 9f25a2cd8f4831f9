/*
 * Holds a user's figures, nickname, id and invitation values, with one getter and one setter per
 * field and no other logic. Field and accessor names keep their underscore spellings, including
 * the double underscore in invitation__num, so anything that maps by field or property name sees
 * exactly those keys. red_drill and present_red_drill are doubles, and horse_power, power and id
 * are ints. The invitation values are Strings, counts included. Fields that are never set keep the
 * Java defaults of 0, 0.0 or null.
 */
package com.garvodex.yunshang.tasktab.networks.respond;

public class MyAssetDataRespond {

    private String nick_name;
    private double red_drill;
    private int horse_power;
    private int power;
    private int id;
    private String invitation__num;
    private String invitation_code_num;
    private String invitation_code;
    private double present_red_drill;

    public double getPresent_red_drill() {
        return present_red_drill;
    }

    public void setPresent_red_drill(double present_red_drill) {
        this.present_red_drill = present_red_drill;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getInvitation_code_num() {
        return invitation_code_num;
    }

    public void setInvitation_code_num(String invitation_code_num) {
        this.invitation_code_num = invitation_code_num;
    }

    public String getInvitation__num() {
        return invitation__num;
    }

    public void setInvitation__num(String invitation__num) {
        this.invitation__num = invitation__num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public double getRed_drill() {
        return red_drill;
    }

    public void setRed_drill(double red_drill) {
        this.red_drill = red_drill;
    }

    public int getHorse_power() {
        return horse_power;
    }

    public void setHorse_power(int horse_power) {
        this.horse_power = horse_power;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
