/*
 * Inflates view_pictext_45 into a PicTextView45 once and then fills its imageView3 and textView
 * fields from that layout. At construction the view registers with its private notifier.
 * onFinishInflate, reached from XML inflation or from build, inflates the layout and fires the
 * notifier, so onViewChanged binds the fields before the parent onFinishInflate runs.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PicTextView45_
        extends PicTextView45
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PicTextView45_(Context context) {
        super(context);
        init_();
    }

    public PicTextView45_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For instances made in code, build calls onFinishInflate itself, since the framework does so
     * only after XML inflation.
     */
    public static PicTextView45 build(Context context) {
        PicTextView45_ instance = new PicTextView45_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Later calls skip this block, so the children are added and bound just once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pictext_45, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PicTextView45 build(Context context, AttributeSet attrs) {
        PicTextView45_ instance = new PicTextView45_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        imageView3 = ((ImageView) hasViews.findViewById(R.id.imageView3));
        textView = ((TextView) hasViews.findViewById(R.id.textView));
    }

}
