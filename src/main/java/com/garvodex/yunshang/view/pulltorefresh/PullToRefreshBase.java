package com.garvodex.yunshang.view.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Base of the pull-to-refresh views: the refreshable view is the child, and pulling it down from
 * the top shows the refresh spinner unless the mode is DISABLED.
 */
public abstract class PullToRefreshBase extends SwipeRefreshLayout {

    /**
     * Whether the view can be pulled to refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /**
     * How the refresh indicator moves; the spinner rotates.
     */
    public enum AnimationStyle {
        ROTATE
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        setEnabled(mode != Mode.DISABLED);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }
}
