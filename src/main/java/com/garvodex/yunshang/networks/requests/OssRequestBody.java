/*
 * Read-only holder for picture upload settings: the access key id and secret, a session token, the
 * bucket name and the endpoint. No constructor or setter assigns them, so each stays null unless
 * filled by reflection.
 */
package com.garvodex.yunshang.networks.requests;

/**
 * Temporary credentials, bucket and endpoint for uploading a picture.
 */
public class OssRequestBody {
    private String accesskey_id;
    private String accesskey_secret;
    private String token;
    private String bucket_name;
    private String end_point;

    public String getAccesskey_id() {
        return accesskey_id;
    }

    public String getAccesskey_secret() {
        return accesskey_secret;
    }

    public String getToken() {
        return token;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public String getEnd_point() {
        return end_point;
    }
}
