package com.garvodex.yunshang.networks.responses;

/**
 * A session token and the date it expires.
 */
public class LoginResponse {
    private String access_token;
    private String expires_date;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_date() {
        return expires_date;
    }
}
