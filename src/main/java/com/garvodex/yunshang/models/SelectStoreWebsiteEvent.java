/*
 * Carries the chosen store's name and int id.
 */
package com.garvodex.yunshang.models;

/**
 * EventBus event: a pick-up store was chosen.
 */
public class SelectStoreWebsiteEvent {
    private String positionName;
    private int position_id;

    /**
     * The fields are private with no setters, so the values given here are what every receiver of
     * this event reads.
     */
    public SelectStoreWebsiteEvent(String positionName, int position_id) {
        this.positionName = positionName;
        this.position_id = position_id;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getPosition_id() {
        return position_id;
    }
}
