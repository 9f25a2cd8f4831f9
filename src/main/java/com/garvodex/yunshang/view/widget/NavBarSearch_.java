/*
 * Subclass of NavBarSearch that inflates view_nav_barsearch into itself on its first
 * onFinishInflate, from the framework or a build factory, and then assigns searchEditText and
 * searchText in onViewChanged.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NavBarSearch_ extends NavBarSearch
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only on the first onFinishInflate, even when build and the
     * framework both call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NavBarSearch_(Context context) {
        super(context);
        init_();
    }

    public NavBarSearch_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Code-created instances get no inflation callback, so build calls onFinishInflate to load the
     * layout and fields.
     */
    public static NavBarSearch build(Context context) {
        NavBarSearch_ instance;
        instance = new NavBarSearch_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_nav_barsearch, this);
            // Must follow inflate, since onViewChanged reads the newly added children by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the current notifier, so this instance's notifier is swapped in for
        // the call and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NavBarSearch build(Context context, AttributeSet attrs) {
        NavBarSearch_ instance;
        instance = new NavBarSearch_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The searchEditText id must hold a SearchEditText, or this cast throws.
        searchEditText = ((SearchEditText) hasViews.findViewById(R.id.searchEditText));
        searchText = ((TextView) hasViews.findViewById(R.id.textView));
    }
}
