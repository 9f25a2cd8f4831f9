/*
 * Subclass of ItemView4 that inflates view_itemview4 into itself on its first onFinishInflate and
 * then assigns edtRight and txtLeft from the inflated children in onViewChanged.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemView4_ extends ItemView4
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation if onFinishInflate is called again, for example after build
     * already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemView4_(Context context) {
        super(context);
        init_();
    }

    public ItemView4_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view made in code gets no inflation callback, so build calls onFinishInflate to load the
     * layout and fields.
     */
    public static ItemView4 build(Context context) {
        ItemView4_ instance;
        instance = new ItemView4_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_itemview4, this);
            // Runs after inflate so the lookups in onViewChanged can find both text views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores whatever was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemView4 build(Context context, AttributeSet attrs) {
        ItemView4_ instance;
        instance = new ItemView4_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are TextViews, and neither lookup depends on the other's order.
        edtRight = ((TextView) hasViews.findViewById(R.id.textView29));
        txtLeft = ((TextView) hasViews.findViewById(R.id.textView28));
    }
}
