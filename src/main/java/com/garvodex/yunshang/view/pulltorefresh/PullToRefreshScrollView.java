/*
 * Each of the four constructors mirrors one in PullToRefreshBase and then adds a new ScrollView as
 * the single child that the refresh layout wraps. The Mode variants pass the mode up, so DISABLED
 * turns pulling off, and the animation style changes nothing.
 */
package com.garvodex.yunshang.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that can be pulled to refresh.
 */
public class PullToRefreshScrollView extends PullToRefreshBase {

    public PullToRefreshScrollView(Context context) {
        super(context);
        addView(new ScrollView(context));
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ScrollView(context));
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
        addView(new ScrollView(context));
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        addView(new ScrollView(context));
    }
}
