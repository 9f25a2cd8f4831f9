package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.networks.requests.OpenNativeRequest;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant's shop status (wx_status), grades and QR code, and the application last sent
 * (info). Serializable, so it can be carried in a Bundle.
 */
public class OpenNativeResponse implements Serializable {
    private int wx_status;
    private List<Grades> grades;
    private String qrcode;
    private OpenNativeRequest info;

    public int getWx_status() {
        return wx_status;
    }

    public List<Grades> getGrades() {
        return grades;
    }

    public String getQrcode() {
        return qrcode;
    }

    public OpenNativeRequest getInfo() {
        return info;
    }

    /**
     * A merchant grade that can be bought.
     */
    public static class Grades implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
