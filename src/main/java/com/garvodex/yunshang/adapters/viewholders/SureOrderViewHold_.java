/*
 * Gives SureOrderViewHold its layout and view fields. Construction registers the object on its own
 * OnViewChangedNotifier. The first onFinishInflate inflates R.layout.adapter_surepay into the view
 * group and fires that notifier, so onViewChanged can pick up the date, banks, title, content and
 * card icon views. Whether a row is inflated from XML or made through build, this first call must
 * happen before any superclass code reads those fields.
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

public final class SureOrderViewHold_
        extends SureOrderViewHold
        implements HasViews, OnViewChangedListener {

    /**
     * Tracks whether R.layout.adapter_surepay has already been added to this view group, so
     * repeated onFinishInflate calls do not add its children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SureOrderViewHold_(Context context) {
        super(context);
        init_();
    }

    public SureOrderViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates the row and triggers the first onFinishInflate, so the layout is inflated and every
     * field is assigned before the row is returned.
     */
    public static SureOrderViewHold build(Context context) {
        SureOrderViewHold_ instance = new SureOrderViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_surepay, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration always targets the current static notifier, so this row's notifier is
        // swapped in just for that step and the earlier one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SureOrderViewHold build(Context context, AttributeSet attrs) {
        SureOrderViewHold_ instance = new SureOrderViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches only this row's inflated children. A missing id leaves the field
        // null, and a view of another type throws ClassCastException at the cast.
        txtDate = (TextView) hasViews.findViewById(R.id.textView12);
        txtBanks = (TextView) hasViews.findViewById(R.id.textView13);
        txtTitle = (TextView) hasViews.findViewById(R.id.textView10);
        txtContent = (TextView) hasViews.findViewById(R.id.textView11);
        imgCardIcon = (ImageView) hasViews.findViewById(R.id.imageView4);
    }
}
