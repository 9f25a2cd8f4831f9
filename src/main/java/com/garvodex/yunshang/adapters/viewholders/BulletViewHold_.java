/*
 * Subclass of BulletViewHold that inflates R.layout.adapter_minemsg into itself and assigns
 * txtTitle, txtContent, imgFirst and txtTime from the inflated children. Each constructor
 * registers the instance with its own OnViewChangedNotifier. build calls onFinishInflate, which
 * inflates the layout once and fires that notifier so onViewChanged performs the lookups. These
 * fields are not assigned here until onFinishInflate has run.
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

public final class BulletViewHold_
    extends BulletViewHold
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen only once per instance, even when onFinishInflate is called both by
     * build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BulletViewHold_(Context context) {
        super(context);
        init_();
    }

    public BulletViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BulletViewHold build(Context context) {
        BulletViewHold_ instance = new BulletViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and notification come before the parent call, so the parent's onFinishInflate
        // already sees the children and the looked-up fields.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_minemsg, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so the registration attaches to it,
        // then restores the previous notifier for whatever else is being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BulletViewHold build(Context context, AttributeSet attrs) {
        BulletViewHold_ instance = new BulletViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type declared in adapter_minemsg, or the lookup throws
        // ClassCastException.
        txtTitle = ((TextView) hasViews.findViewById(R.id.textView25));
        txtContent = ((TextView) hasViews.findViewById(R.id.textView27));
        imgFirst = ((ImageView) hasViews.findViewById(R.id.imgFirst));
        txtTime = ((TextView) hasViews.findViewById(R.id.textView26));
    }

}
