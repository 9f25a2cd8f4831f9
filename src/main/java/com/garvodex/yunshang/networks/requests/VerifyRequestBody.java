/*
 * Holds the merchant's account holder, card number, ID card, phone, bank and branch, region ids, a
 * type, a validity period and five picture fields, each a private field with accessors. A caller
 * fills it through the setters before it is sent, and the server's copy can be read back into the
 * same shape through the getters. code and type have setters only, so nothing in this class reads
 * them back.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * The merchant's identity and bank account verification, sent and read back.
 */
public class VerifyRequestBody {
    /**
     * The field names stay in snake case; if the body is serialized by field name, renaming a
     * field changes the key the server sees.
     */
    private String account_name;
    private String account_no;
    private String id_card;
    private String mobile;
    private String bank_name;
    private String region_name;
    private String branch_name;
    private String bank_code;
    /**
     * Only written here: setCode stores it, but there is no getter, so its value only leaves with
     * the body.
     */
    private String code;
    /**
     * The three region ids are ints, so a body that never set them, or came back without them,
     * holds 0 rather than null.
     */
    private int province_id;
    private int city_id;
    private int area_id;
    private String branch_code;
    /**
     * Like code, type has only a setter, and its allowed values are not defined in this class.
     */
    private int type;
    /**
     * start_time and end_time are plain strings; no date format is checked here.
     */
    private String start_time;
    private String end_time;
    /**
     * The five picture fields are plain strings; nothing here checks what they hold, and unset
     * ones stay null.
     */
    private String card_positive;
    private String card_negative;
    private String card_handheld;
    private String bank_positive;
    private String bank_negative;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getBranch_code() {
        return branch_code;
    }

    public void setBranch_code(String branch_code) {
        this.branch_code = branch_code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCard_positive() {
        return card_positive;
    }

    public void setCard_positive(String card_positive) {
        this.card_positive = card_positive;
    }

    public String getCard_negative() {
        return card_negative;
    }

    public void setCard_negative(String card_negative) {
        this.card_negative = card_negative;
    }

    public String getCard_handheld() {
        return card_handheld;
    }

    public void setCard_handheld(String card_handheld) {
        this.card_handheld = card_handheld;
    }

    public String getBank_positive() {
        return bank_positive;
    }

    public void setBank_positive(String bank_positive) {
        this.bank_positive = bank_positive;
    }

    public String getBank_negative() {
        return bank_negative;
    }

    public void setBank_negative(String bank_negative) {
        this.bank_negative = bank_negative;
    }
}
