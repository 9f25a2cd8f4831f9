/*
 * Binds SwitchPayTypeView to the layout view_swichpaytype: the layout is inflated into the view
 * once, and its three pay rows and three divider lines are looked up into the parent's fields. The
 * view registers itself with its own notifier at construction. onFinishInflate inflates the layout
 * and fires that notifier, which calls onViewChanged, and only then runs the parent
 * onFinishInflate, so the fields are already set when it runs.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchPayTypeView_
        extends SwitchPayTypeView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SwitchPayTypeView_(Context context) {
        super(context);
        init_();
    }

    public SwitchPayTypeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SwitchPayTypeView build(Context context) {
        SwitchPayTypeView_ instance = new SwitchPayTypeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_swichpaytype, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the current notifier, which is put back right after registering,
        // so only this instance's notifier gains the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SwitchPayTypeView build(Context context, AttributeSet attrs) {
        SwitchPayTypeView_ instance = new SwitchPayTypeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        relaYLPay = ((RelativeLayout) hasViews.findViewById(R.id.relaYLPay));
        // Divider lines are kept as plain views; findViewById gives null for any id not in the
        // layout.
        line1 = hasViews.findViewById(R.id.line1);
        relaWXPay = ((RelativeLayout) hasViews.findViewById(R.id.relaWXPay));
        line2 = hasViews.findViewById(R.id.line2);
        relaZFBPay = ((RelativeLayout) hasViews.findViewById(R.id.relaZFBPay));
        line3 = hasViews.findViewById(R.id.line3);
    }

}
