/*
 * Adds view binding to NavBar using AndroidAnnotations. The layout view_nav_bar is inflated into
 * the bar once, NavBar's child-view fields are filled from it, and the left area and right text
 * get click handlers that call onLeftMenuClick and onRightMenuClick. At construction the bar
 * registers with its own notifier. onFinishInflate is called by the framework after XML inflation,
 * or by build for bars made in code. It inflates the layout and fires that notifier, which runs
 * onViewChanged.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NavBar_
        extends NavBar
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NavBar_(Context context) {
        super(context);
        init_();
    }

    public NavBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NavBar build(Context context) {
        NavBar_ instance = new NavBar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_nav_bar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while registering, so this bar lands in its own notifier
        // and the one used by any enclosing construction is put back unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NavBar build(Context context, AttributeSet attrs) {
        NavBar_ instance = new NavBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        txtLeftView = ((TextView) hasViews.findViewById(R.id.txtLeftView));
        ivMenuRightTxt = ((TextView) hasViews.findViewById(R.id.ivMenuRightTxt));
        ivMenuLeft = ((ImageView) hasViews.findViewById(R.id.ivMenuLeft));
        mTitleTextView = ((TextView) hasViews.findViewById(R.id.tv_title));
        // Listeners are set only when the id exists in the inflated layout; a missing view leaves
        // its field null and gets no handler.
        if (ivMenuRightTxt!= null) {
            ivMenuRightTxt.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    NavBar_.this.onRightMenuClick(view);
                }
            });
        }
        View view_relaLeft = hasViews.findViewById(R.id.relaLeft);
        if (view_relaLeft != null) {
            view_relaLeft.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    NavBar_.this.onLeftMenuClick(view);
                }
            });
        }
    }

}
