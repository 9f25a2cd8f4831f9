/*
 * Subclass of BalanceTitleViewHold that inflates R.layout.adapter_wallettitle into itself and then
 * assigns txtTitle, viewLine and imgZFB from the inflated children. Each constructor registers the
 * instance with its own OnViewChangedNotifier. build calls onFinishInflate, which inflates once
 * and fires that notifier so onViewChanged runs the lookups. bind in the parent class dereferences
 * these fields, so it needs an instance that has already gone through onFinishInflate.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BalanceTitleViewHold_
    extends BalanceTitleViewHold
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate call from inflating the layout a second time and stacking
     * duplicate children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BalanceTitleViewHold_(Context context) {
        super(context);
        init_();
    }

    public BalanceTitleViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BalanceTitleViewHold build(Context context) {
        BalanceTitleViewHold_ instance = new BalanceTitleViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_wallettitle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration call and then restores the
        // previous one, so the listener is tied to this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BalanceTitleViewHold build(Context context, AttributeSet attrs) {
        BalanceTitleViewHold_ instance = new BalanceTitleViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // line2 is stored as a plain View, so no cast is needed. A missing id leaves the field
        // null.
        viewLine = hasViews.findViewById(R.id.line2);
        imgZFB = ((ImageView) hasViews.findViewById(R.id.imgZFB));
        txtTitle = ((TextView) hasViews.findViewById(R.id.textView32));
    }

}
