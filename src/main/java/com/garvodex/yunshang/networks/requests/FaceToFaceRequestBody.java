package com.garvodex.yunshang.networks.requests;

/**
 * Request body for a face-to-face merchant registration.
 */
public class FaceToFaceRequestBody {
    private String mobile;
    private String code;

    public FaceToFaceRequestBody(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
