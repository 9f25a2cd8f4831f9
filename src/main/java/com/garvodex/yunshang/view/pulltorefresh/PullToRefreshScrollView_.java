/*
 * Subclass of PullToRefreshScrollView wired for AndroidAnnotations: each constructor calls init_,
 * and the static build factories construct an instance and call onFinishInflate so it is usable
 * outside XML inflation. No layout is inflated and no listener is registered here, so
 * onFinishInflate's notification only marks the instance as done before the parent's own
 * onFinishInflate runs.
 */
package com.garvodex.yunshang.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshScrollView_ extends PullToRefreshScrollView
    implements HasViews
{

    /**
     * Guards the notification so a second onFinishInflate call does not repeat it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PullToRefreshScrollView_(Context context) {
        super(context);
        init_();
    }

    public PullToRefreshScrollView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PullToRefreshScrollView_(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init_();
    }

    public PullToRefreshScrollView_(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init_();
    }

    public static PullToRefreshScrollView build(Context context) {
        PullToRefreshScrollView_ instance;
        instance = new PullToRefreshScrollView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, not only the first.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in and immediately restores the previous one; with
        // nothing registered in between, the global notifier ends as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PullToRefreshScrollView build(Context context, AttributeSet attrs) {
        PullToRefreshScrollView_ instance;
        instance = new PullToRefreshScrollView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PullToRefreshScrollView build(Context context, PullToRefreshBase.Mode mode) {
        PullToRefreshScrollView_ instance;
        instance = new PullToRefreshScrollView_(context, mode);
        instance.onFinishInflate();
        return instance;
    }

    public static PullToRefreshScrollView build(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        PullToRefreshScrollView_ instance;
        instance = new PullToRefreshScrollView_(context, mode, animStyle);
        instance.onFinishInflate();
        return instance;
    }
}
