/*
 * Holds the logged-in user's profile as read-only values behind getters.
 */
package com.garvodex.yunshang.networks.responses;

/**
 * The logged-in user's profile.
 */
public class UsermsgResponse {
    private int id;
    private String mobile;
    private String name;
    private String photo;
    private int grade_id;
    private String grade_name;
    /**
     * Points are an int here, while products and shops keep them as strings.
     */
    private int integral;
    /**
     * parent is an int but children is a string; what either holds is not defined here.
     */
    private int parent;
    private String qrcode;
    private String children;
    private boolean is_hide;
    /**
     * auth_status and grade_id are primitives, so a missing value reads as 0.
     */
    private int auth_status;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public int getIntegral() {
        return integral;
    }

    public int getParent() {
        return parent;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getChildren() {
        return children;
    }

    public boolean isIs_hide() {
        return is_hide;
    }

    public int getAuth_status() {
        return auth_status;
    }
}
