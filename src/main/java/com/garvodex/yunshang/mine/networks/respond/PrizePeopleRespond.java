/*
 * Wraps one page in a list. getRows returns that same list, or null if rows was never set.
 */
package com.garvodex.yunshang.mine.networks.respond;

import java.util.List;

/**
 * One page of invited friends.
 */
public class PrizePeopleRespond {
    private List<PrizePeopleOneRespond> rows;

    public List<PrizePeopleOneRespond> getRows() {
        return rows;
    }
}
