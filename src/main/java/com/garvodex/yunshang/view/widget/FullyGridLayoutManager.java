package com.garvodex.yunshang.view.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows at full height, for a list placed inside a scroll view: the
 * outer view does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Activity activity, int spanCount) {
        super(activity, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
