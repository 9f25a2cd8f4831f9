/*
 * Builds the signing values for one request in its constructor: a timestamp in whole seconds, a
 * dash-free random UUID nonce, the application id as partner, and an MD5 sign over them.
 * getHashMap returns that same map, not a copy.
 */
package com.garvodex.yunshang.networks;

import com.garvodex.yunshang.BuildConfig;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signing headers of a request: timestamp, nonce, partner and an MD5 sign over them, the session
 * token and the request body as JSON.
 */
public class ZZCHeaders<T> {

    private final Map<String, Object> hashMap = new HashMap<>();

    public ZZCHeaders(String sessionId, T body) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String partner = BuildConfig.APPLICATION_ID;
        hashMap.put("timestamp", timestamp);
        hashMap.put("nonce", nonce);
        hashMap.put("partner", partner);
        // Reordering these parts or changing the body's JSON text gives a different sign.
        hashMap.put("sign", md5(partner + timestamp + nonce + sessionId + new Gson().toJson(body)));
    }

    public Map<String, Object> getHashMap() {
        return hashMap;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // BigInteger drops leading zeros, so %032x pads the hex back to 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
