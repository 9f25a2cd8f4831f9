/*
 * Subclass of ItemView2 that inflates view_itemview2 into itself the first time onFinishInflate
 * runs, whether from the framework or a build factory, then fills txtLeft and edtRight through
 * onViewChanged.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemView2_ extends ItemView2
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps later onFinishInflate calls from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemView2_(Context context) {
        super(context);
        init_();
    }

    public ItemView2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ItemView2 build(Context context) {
        ItemView2_ instance;
        instance = new ItemView2_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifying, or the lookups in onViewChanged would find
            // nothing.
            inflate(getContext(), R.layout.view_itemview2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering the listener needs this instance's notifier to be current, so it is swapped
        // in and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemView2 build(Context context, AttributeSet attrs) {
        ItemView2_ instance;
        instance = new ItemView2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtLeft = ((TextView) hasViews.findViewById(R.id.textView28));
        // textView29 is cast to EditText here, so the layout must declare it as an EditText or a
        // subclass.
        edtRight = ((EditText) hasViews.findViewById(R.id.textView29));
    }
}
