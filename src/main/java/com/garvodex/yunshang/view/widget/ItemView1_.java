/*
 * Subclass of ItemView1 that builds its child views: constructors call init_ to register this as a
 * view-changed listener, and onFinishInflate, called by the framework or by build, inflates
 * view_itemview1 into itself once and then assigns the parent's view fields in onViewChanged.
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

public final class ItemView1_ extends ItemView1
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated only once even if the method runs
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemView1_(Context context) {
        super(context);
        init_();
    }

    public ItemView1_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ItemView1 build(Context context) {
        ItemView1_ instance;
        instance = new ItemView1_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_itemview1, this);
            // Notifying after inflate means findViewById in onViewChanged finds the layout's
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this notifier is swapped in
        // around the call and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemView1 build(Context context, AttributeSet attrs) {
        ItemView1_ instance;
        instance = new ItemView1_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; each id must be a view of the type
        // it is cast to.
        txtMiddle = ((TextView) hasViews.findViewById(R.id.textView15));
        txtLine = ((TextView) hasViews.findViewById(R.id.textView17));
        imgLeft = ((ImageView) hasViews.findViewById(R.id.imageView10));
        imgFirst = ((ImageView) hasViews.findViewById(R.id.imgFirst));
        txtRight = ((TextView) hasViews.findViewById(R.id.textView16));
    }
}
