/*
 * Gives WalletTitleViewHold its layout and view fields. Every instance registers itself on a
 * private notifier while it is being constructed. The first onFinishInflate inflates
 * R.layout.adapter_wallettitle into the view group and fires the notifier, and onViewChanged then
 * stores the icon, the title and a line view in the superclass fields. Both build factories run
 * that first onFinishInflate before returning.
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

public final class WalletTitleViewHold_
        extends WalletTitleViewHold
        implements HasViews, OnViewChangedListener {

    /**
     * Once set, later onFinishInflate calls skip re-inflating R.layout.adapter_wallettitle, which
     * would otherwise duplicate its children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WalletTitleViewHold_(Context context) {
        super(context);
        init_();
    }

    public WalletTitleViewHold_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Builds the row in code and inflates it at once, since no layout inflater will call
     * onFinishInflate for this instance.
     */
    public static WalletTitleViewHold build(Context context) {
        WalletTitleViewHold_ instance = new WalletTitleViewHold_(context);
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
        // Swapping in this instance's notifier before registering puts the listener on it;
        // restoring the previous one keeps the registration local to this row.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WalletTitleViewHold build(Context context, AttributeSet attrs) {
        WalletTitleViewHold_ instance = new WalletTitleViewHold_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgZFB = (ImageView) hasViews.findViewById(R.id.imgZFB);
        txtTitle = (TextView) hasViews.findViewById(R.id.textView32);
        // Uncast, so this field takes whatever View carries R.id.line2, or null if that id is
        // absent.
        viewLine = hasViews.findViewById(R.id.line2);
    }
}
