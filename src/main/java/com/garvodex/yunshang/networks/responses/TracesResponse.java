/*
 * Holds one express delivery step: the station text and the time it was accepted, both as strings.
 */
package com.garvodex.yunshang.networks.responses;

/**
 * One step of an express delivery.
 */
public class TracesResponse {
    private String accept_station;
    private String accept_time;

    public String getAccept_station() {
        return accept_station;
    }

    public String getAccept_time() {
        return accept_time;
    }
}
