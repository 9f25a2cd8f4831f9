/*
 * Subclass of ItemView3 that inflates view_itemview3 once, on the first onFinishInflate from
 * either the framework or a build factory, and then assigns txtLeft and edtRight in onViewChanged.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemView3_ extends ItemView3
    implements HasViews, OnViewChangedListener
{

    /**
     * Stays true after the first inflation so repeated onFinishInflate calls add no duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemView3_(Context context) {
        super(context);
        init_();
    }

    public ItemView3_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because a view created in code gets no inflation callback from
     * the framework.
     */
    public static ItemView3 build(Context context) {
        ItemView3_ instance;
        instance = new ItemView3_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must exist before the notification, since onViewChanged looks them up by
            // id.
            inflate(getContext(), R.layout.view_itemview3, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this instance's just long enough to register this as
        // its listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemView3 build(Context context, AttributeSet attrs) {
        ItemView3_ instance;
        instance = new ItemView3_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtLeft = ((TextView) hasViews.findViewById(R.id.textView28));
        // The field named edtRight receives a plain TextView here.
        edtRight = ((TextView) hasViews.findViewById(R.id.textView29));
    }
}
