/*
 * Gives SortViewHold its layout and view fields. The constructors register each instance as a
 * listener on a notifier belonging to that instance alone. The first call to onFinishInflate
 * inflates R.layout.adapter_sort into the view group and notifies that listener. onViewChanged
 * then looks up the name, head image, count and two profit views and stores them in the superclass
 * fields. The build factories run that first onFinishInflate themselves, so their rows come back
 * populated.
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

public final class SortViewHold_
        extends SortViewHold
        implements HasViews, OnViewChangedListener {

    /**
     * After the first inflate this stays true, so a later onFinishInflate only reaches
     * super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SortViewHold_(Context context) {
        super(context);
        init_();
    }

    public SortViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Used when the row is created in code rather than inflated from XML. The onFinishInflate call
     * here is what inflates the layout and fills the view fields.
     */
    public static SortViewHold build(Context context) {
        SortViewHold_ instance = new SortViewHold_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_sort, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installing this row's notifier before registering means the listener is added to it; the
        // saved notifier is then restored unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SortViewHold build(Context context, AttributeSet attrs) {
        SortViewHold_ instance = new SortViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field becomes null if its id is missing from the layout. A view of another type
        // makes the cast throw ClassCastException.
        txtName = (TextView) hasViews.findViewById(R.id.textView45);
        imgHead = (ImageView) hasViews.findViewById(R.id.imgHead);
        txtCount = (TextView) hasViews.findViewById(R.id.txtCount);
        txtprofit = (TextView) hasViews.findViewById(R.id.textView46);
        txtprofited = (TextView) hasViews.findViewById(R.id.textView47);
    }
}
