package com.garvodex.yunshang.networks.responses;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant's shop status (wx_status), grades and QR code. Serializable, so it can be carried in
 * a Bundle.
 */
public class OpenNativeResponse implements Serializable {
    private int wx_status;
    private List<Grades> grades;
    private String qrcode;

    public int getWx_status() {
        return wx_status;
    }

    public List<Grades> getGrades() {
        return grades;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * A merchant grade that can be bought.
     */
    public static class Grades implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
